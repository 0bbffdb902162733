/*
 * Shows a project's milestones as an expandable timeline. initData fetches the milestone list,
 * gives each MilepostRelease its index in the response, adds its work products as child rows and
 * puts the result into the list shared with the adapter. The adapter styles each milestone row by
 * its place (first, middle, last) and by its status, using total and currentPhaseId from the last
 * response. Milestone rows open milestone details and child rows open deliverable details. An
 * event of type 200 reloads the data.
 */
package com.veltedex.ppm.activities.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.mine.DeliverableDetailsActivity;
import com.veltedex.ppm.activities.mine.MilepostDetailActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.mine.MilepostIteration;
import com.veltedex.ppm.model.mine.MilepostRelease;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectMilepost;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectMilepostActivity extends BaseActivity {

    /**
     * These are the two release.status values the adapter draws; a milestone with any other status
     * gets neither its time text nor its circle set.
     */
    public static final int NOT_COMPLETED = 0;
    public static final int COMPLETED = 1;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;

    @BindView(R.id.btn_switch)
    Button btn_switch;

    private ExpandablePerformanceAdapter adapter;
    /**
     * Read from the intent in initView; initData needs it set because it sends its projectID.
     */
    private Project mProject;

    int currentPage = Constant.startPage;
    /**
     * The adapter is built over this same instance, so changing it and calling
     * notifyDataSetChanged updates the screen; replacing the reference would cut the adapter off.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    /**
     * The number of milestones in the last response, not the list size; the adapter compares
     * release.number against total - 1 to find the last milestone.
     */
    private int total = 0;
    /**
     * Id string of the current milestone, compared with each release.idStr; it stays empty until
     * the first response arrives.
     */
    private String currentPhaseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_project_milepost);
        // Views must be bound before initView touches btn_switch, refreshLayout and mRecyclerView.
        ButterKnife.bind(this);

        // initView must run before initData, because initData reads mProject and its callback uses
        // the adapter that initView creates.
        initView();
        initListener();
        initData(true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only type 200 reloads; every other event type is ignored here.
        if (event.getType() == 200) {
            reload();
        }
    }

    @Override
    public void reload() {
        initData(true);
        // The no-more-data flag is reset so loading could resume after a fresh first page.
        refreshLayout.setNoMoreData(false);
    }

    private void initData(final boolean refresh) {
        Map map = Constant.queryMap(context, "projectMilestone");
        // A refresh sends the Integer start page, otherwise the current page as a String; the raw
        // Map accepts either.
        map.put("currentPage", refresh ? Integer.valueOf(Constant.startPage) : "" + currentPage);
        map.put("projectID", "" + mProject.projectID);
        GlobalAPIApplication.getProjectMilepost(map, new HttpCallback<ProjectMilepost>() {
            @Override
            public void onSuccess(ProjectMilepost model) {
                if (refresh) {
                    // Clearing only on refresh makes the results replace the list; otherwise they
                    // are appended.
                    list.clear();
                }

                currentPhaseId = model.currentPhaseId;
                if (model.data != null) {
                    total = model.data.size();
                    for (int i = 0; i < model.data.size(); i++) {
                        MilepostRelease release = model.data.get(i);
                        // The index within this response: with 4 milestones the numbers are 0 to 3
                        // and total is 4, so 0 is styled as start, 3 as end, and 1 and 2 as
                        // middle.
                        release.number = i;
                        if (release.workproductList != null) {
                            for (int j = 0; j < release.workproductList.size(); j++) {
                                // Work products become sub-items, so expanding the milestone
                                // inserts them as type 1 rows under it.
                                release.addSubItem(release.workproductList.get(j));
                            }
                        }

                        list.add(release);
                    }
                    adapter.notifyDataSetChanged();

                    // When the response has no data, neither the list nor these panels change.
                    if (list.size() == 0) {
                        linear_empty.setVisibility(View.VISIBLE);
                        linear_content.setVisibility(View.GONE);
                    } else {
                        linear_content.setVisibility(View.VISIBLE);
                        linear_empty.setVisibility(View.GONE);
                    }

                }
                // Both indicators are finished and the dialog dismissed on success, error and
                // exception alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                // A failed request leaves the list and total as they were.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                dimissProgressDialog();
            }

            @Override
            public void onError(int code, ProjectMilepost model) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                dimissProgressDialog();
            }
        });
    }

    private void initView() {
        mProject = (Project) getIntent().getSerializableExtra("project");
        // The intent must carry a Project under "project", or the title and later requests fail.
        setTitle(mProject.name);

        btn_switch.setText(R.string.manageMilestone);
        rightImage.setImageResource(R.drawable.search);
        rightImage.setVisibility(View.GONE);

        // With pull-to-refresh and load-more turned off, initData runs only from onCreate and from
        // reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        adapter = new ExpandablePerformanceAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    public void initListener() {
    }

    /**
     * 多级树形布局
     */
    private class ExpandablePerformanceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * bindItem casts type 0 items to MilepostRelease and type 1 items to MilepostIteration, so
         * those entities must report these types.
         */
        public ExpandablePerformanceAdapter(List<MultiItemEntity> list) {
            super(list);
            addItemType(0, R.layout.item_milepost_parent);
            addItemType(1, R.layout.item_milepost_child);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultiItemEntity item) {
            bindItem(holder, item);
        }

        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {

                case 0: {
                    final MilepostRelease release = (MilepostRelease) item;

                    //设置样式
                    if (ProjectMilepostActivity.this.list != null && ProjectMilepostActivity.this.list.size() > 0) {
                        // Connector lines: the first milestone hides the top line, the last hides
                        // the bottom line, and only middle milestones show the right arrow.
                        if (release.number == 0) {
                            holder.setVisible(R.id.line_top, false);
                            holder.setVisible(R.id.line_down, true);
                            holder.setVisible(R.id.image_arrow_right, false);
                        } else if (ProjectMilepostActivity.this.total > 0 && release.number == ProjectMilepostActivity.this.total - 1) {
                            holder.setVisible(R.id.line_top, true);
                            holder.setVisible(R.id.line_down, false);
                            holder.setVisible(R.id.image_arrow_right, false);
                        } else {
                            holder.setVisible(R.id.line_top, true);
                            holder.setVisible(R.id.line_down, true);
                            holder.setVisible(R.id.image_arrow_right, true);
                        }
                    }
                    switch (release.status) {
                        case NOT_COMPLETED:
                            // The current milestone shows its delay in red when delay is above 0;
                            // for example, a delay of 3 reads as the delay text, then 3, then the
                            // day text. With no delay the time is blank.
                            if (ProjectMilepostActivity.this.currentPhaseId.equals(release.idStr)) {//当前的里程碑
                                int timeAcceptance = release.delay;
                                String date = getString(R.string.delay) + timeAcceptance + getString(R.string.day);
                                if (timeAcceptance > 0) {
                                    holder.setText(R.id.tv_time, date);
                                    holder.setTextColor(R.id.tv_time, ContextCompat.getColor(context, R.color.red_text));
                                } else {
                                    holder.setText(R.id.tv_time, "");
                                }
                                // The circle drawable follows the same first, middle and last rule
                                // as the connector lines, in red for the current milestone.
                                int circle = R.drawable.circle_milepost_middle_red;
                                if (release.number == 0) {
                                    circle = R.drawable.circle_milepost_start_red;
                                } else if (ProjectMilepostActivity.this.total > 0 && release.number == ProjectMilepostActivity.this.total - 1) {
                                    circle = R.drawable.circle_milepost_end_red;
                                }

                                holder.setBackgroundRes(R.id.tv_number, circle);
                            } else {//未达成
                                // Other milestones that are not completed show the planned end
                                // time with grey circles.
                                holder.setText(R.id.tv_time, getString(R.string.plan) + " " + release.planEndTime);
                                holder.setTextColor(R.id.tv_time, ContextCompat.getColor(context, R.color.colorValue));

                                int circle = R.drawable.circle_milepost_middle_grey;
                                if (release.number == 0) {
                                    circle = R.drawable.circle_milepost_start_grey;
                                } else if (ProjectMilepostActivity.this.total > 0 && release.number == ProjectMilepostActivity.this.total - 1) {
                                    circle = R.drawable.circle_milepost_end_grey;
                                }
                                holder.setBackgroundRes(R.id.tv_number, circle);

                            }
                            break;
                        case COMPLETED:
                            // Completed milestones show the actual end time with green circles.
                            holder.setText(R.id.tv_time, getString(R.string.text_actual) + " " + release.actualEndTime);
                            holder.setTextColor(R.id.tv_time, ContextCompat.getColor(context, R.color.colorValue));

                            int circle = R.drawable.circle_milepost_middle_green;
                            if (release.number == 0) {
                                circle = R.drawable.circle_milepost_start_green;
                            } else if (ProjectMilepostActivity.this.total > 0 && release.number == ProjectMilepostActivity.this.total - 1) {
                                circle = R.drawable.circle_milepost_end_green;
                            }
                            holder.setBackgroundRes(R.id.tv_number, circle);

                            break;
                    }

                    // The sign is shown only when canCutMilestine is exactly 1.
                    holder.setVisible(R.id.sign, release.canCutMilestine == 1);

                    if (release.workproductList != null) {
                        ImageView image_arrow = (ImageView) holder.getView(R.id.image_arrow);
                        // INVISIBLE keeps the arrow's space, so rows without work products stay
                        // aligned with the others.
                        image_arrow.setVisibility(release.workproductList.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
                    }

                    // First and last milestones show no number because their circles mark start
                    // and end. With total 4, rows 1 and 2 show "1" and "2", and when total is 0
                    // every row is blank.
                    holder.setText(R.id.tv_name, release.name)
                            .setText(R.id.tv_number, (release.number == 0 || ProjectMilepostActivity.this.total <= 0 || release.number == ProjectMilepostActivity.this.total - 1) ? "" : "" + release.number);

                    holder.getView(R.id.image_arrow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, because expanding other rows
                            // shifts positions after binding.
                            int pos = holder.getAdapterPosition();
                            if (release.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });

                    holder.getView(R.id.linear_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only middle milestones open details (0 < number < total - 1); taps
                            // on the first and last rows do nothing.
                            if (release.number > 0 && ProjectMilepostActivity.this.total > 0 && release.number < ProjectMilepostActivity.this.total - 1) {
                                Intent intent = new Intent(context, MilepostDetailActivity.class);
                                intent.putExtra("phaseID", release.idStr);
                                intent.putExtra("projectId", release.projectId);
                                startActivity(intent);
                            }
                        }
                    });

                    break;
                }
                case 1: {
                    final MilepostIteration iteration = (MilepostIteration) item;
                    holder.setText(R.id.tv_name, iteration.title);

                    // A work-product row opens its deliverable in project context, passing the
                    // whole project and the deliverable id.
                    holder.getView(R.id.linear_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DeliverableDetailsActivity.class);
                            intent.putExtra("project", mProject);
                            intent.putExtra("deliverableID", iteration.id);
                            intent.putExtra("isProject", true);
                            startActivity(intent);
                        }
                    });


                    break;
                }
            }
        }

    }

}
