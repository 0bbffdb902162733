/*
 * Shows the project road map as an expandable list: releases at the top level, each opening to
 * show its iterations. Data comes from GlobalAPIALM.getRoadMapArray when the fragment first loads,
 * and again when a matching event arrives on the event bus. The response fills the shared list
 * that the inner adapter renders. The fragment must be hosted by ALMHomeActivity: its progress
 * dialog covers each request, and its optional project supplies the projectID both for the query
 * and for every detail screen opened from a row. Tapping a row's name or count opens a detail
 * activity, and the arrow expands or collapses a release's children.
 */
package com.veltedex.ppm.fragment.alm;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.more.etalm.ALMHomeActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapIterationActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapIterationWorkItemActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapReleaseActivity;
import com.veltedex.ppm.activities.more.etalm.RoadMapReleaseUserStoryActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.more.etalm.RoadMapIteration;
import com.veltedex.ppm.model.more.etalm.RoadMapRelease;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoadMapFragment extends BaseFragment {

    private LinearLayout linear_empty;
    private LinearLayout linear_content;
    private SwipeMenuRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the rows the adapter renders, and the adapter keeps this same instance. It must
     * therefore be changed in place rather than reassigned. Only releases are added here on load;
     * expanding a release inserts its iterations into this list, and collapsing removes them.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private ExpandablePerformanceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alm_roadmap;
    }

    @Override
    protected void initView() {
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        mRecyclerView = getView().findViewById(R.id.recycler_view);
        linear_empty = getView().findViewById(R.id.linear_empty);
        linear_content = getView().findViewById(R.id.linear_content);

        adapter = new ExpandablePerformanceAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Both pull gestures are off, so loads happen only through initData and the event handler.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        LoadData(true);
    }

    /**
     * clearList decides whether the response replaces the current rows or is appended to them; the
     * call from initData passes true. The host activity is cast without a check, so this must run
     * while attached to an ALMHomeActivity.
     */
    public void LoadData(final boolean clearList) {
        ((ALMHomeActivity) getActivity()).showProgressDialog(true);
        // Base query parameters come from Constant.queryMap for the "almRoutArray" key; when no
        // project is selected, no projectID is sent.
        Map map = Constant.queryMap(getActivity(),"almRoutArray");
        if (((ALMHomeActivity) getActivity()).mProject!=null) {
            map.put("projectID", ((ALMHomeActivity) getActivity()).mProject.projectID);
        }

        GlobalAPIALM.getRoadMapArray(map, new HttpCallback<CallModel<List<RoadMapRelease>>>() {

            @Override
            public void onSuccess(CallModel<List<RoadMapRelease>> model) {
                if (clearList) {
                    list.clear();
                }
                 // Each release's items are copied into its sub-item list so the adapter can
                 // expand them later, and only the release itself goes into list. Example: two
                 // releases, the first with three iterations, give two rows until the first is
                 // expanded, then five.
                 for (int i=0;i<model.data.size();i++){
                     RoadMapRelease roadMapRelease = model.data.get(i);
                     if (roadMapRelease.items!=null) {
                         for (int x = 0; x < roadMapRelease.items.size(); x++) {
                             roadMapRelease.addSubItem(roadMapRelease.items.get(x));
                         }
                     }

                     list.add(roadMapRelease);
                 }
                // A full refresh is needed because the list may have been cleared and refilled
                // entirely.
                adapter.notifyDataSetChanged();
                // An empty response with clearList true shows the empty layout in place of the
                // list.
                if (list.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
                // The callback can arrive after the fragment is detached, when getActivity()
                // returns null, so dismissal is skipped in that case.
                if (getActivity() != null) {
                    ((ALMHomeActivity) getActivity()).dimissProgressDialog();
                }
            }
            @Override
            public void onError(int i, CallModel<List<RoadMapRelease>> msg) {
                // On failure the existing rows stay as they were and only the progress dialog is
                // closed.
                if (getActivity() != null) {
                    ((ALMHomeActivity) getActivity()).dimissProgressDialog();
                }
            }
            @Override
            public void onException(int i, Throwable e) {
                if (getActivity() != null) {
                    ((ALMHomeActivity) getActivity()).dimissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Delivered on the main thread, so the reload can touch views directly. Event types 1 and 2000
     * both cause a full reload, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        int type = event.getType();
        switch (type) {
            case 1:
            case 2000:
                updataFragment();
                break;
        }
    }

    /**
     * Reloads through initData, which clears the list before refilling it.
     */
    public void updataFragment() {
        initData();
    }

    /**
     * 展开收起列表adapter
     */
    private class ExpandablePerformanceAdapter extends BaseMultiItemQuickAdapter {
        /**
         * 列表adapter初始化，addItemType列表显示type为0，显示布局R.layout.item_road_map_parent，
         * 列表显示type为1，显示布局R.layout.item_road_map_child。
         */
        public ExpandablePerformanceAdapter(List data) {
            super(data);
            addItemType(0, R.layout.item_road_map_parent);
            addItemType(1, R.layout.item_road_map_child);
        }


        /**
         * Picks the binding by view type: 0 binds a RoadMapRelease parent row and 1 binds a
         * RoadMapIteration child row. The casts rely on each entity reporting the matching item
         * type.
         */
        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final RoadMapRelease release = (RoadMapRelease) item;

                    // A release whose releaseID equals the first entry's hides the timeline's top
                    // connector; every other release shows both the top and bottom connectors.
                    if (list.size()>0){
                        if (release.releaseID == ((RoadMapRelease) list.get(0)).releaseID){
                            holder.setVisible(R.id.line_top,false);
                        }else{
                            holder.setVisible(R.id.line_top,true);
                            holder.setVisible(R.id.line_down,true);
                        }
                    }

                    // The arrow shows only when leftIcon is set. Its image follows the current
                    // expanded state, so it flips each time expand or collapse rebinds the row.
                    holder.setText(R.id.tv_name, release.name)
                            .setText(R.id.tv_time, release.releaseTime)
                            .setText(R.id.tv_count, release.count + "")
                            .setVisible(R.id.image_arrow, release.leftIcon)
                            .setImageResource(R.id.image_arrow,
                                    release.isExpanded() ? R.drawable.arrow_up_alm : R.drawable.arrow_down_ppm);

                    // Only the four listed icon keys set image_state; any other value leaves
                    // whatever image the reused view already holds.
                    switch (release.releaseIcon){
                        case "release0":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_release_0);
                            break;
                        case "release1":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_release_1);
                            break;
                        case "release2":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_release_2);
                            break;
                        case "release3":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_release_3);
                            break;
                    }


                    holder.getView(R.id.image_arrow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not bind time, because expanding
                            // or collapsing an earlier release shifts every later row. In the
                            // five-row example above, the second release moves from position 1 to
                            // 4.
                            int pos = holder.getAdapterPosition();
                            if (release.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });

                    // The name opens the release detail and the count opens its user stories. Both
                    // pass releaseID, plus projectID when a project is selected.
                    holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), RoadMapReleaseActivity.class);
                            mIntent.putExtra("releaseID",release.releaseID);
                            if (((ALMHomeActivity)getActivity()).mProject != null) {
                                mIntent.putExtra("projectID",((ALMHomeActivity)getActivity()).mProject.projectID);
                            }
                            startActivity(mIntent);

                        }
                    });

                    holder.getView(R.id.tv_count).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), RoadMapReleaseUserStoryActivity.class);
                            mIntent.putExtra("name",release.name);
                            mIntent.putExtra("releaseID",release.releaseID);
                            if (((ALMHomeActivity)getActivity()).mProject != null) {
                                mIntent.putExtra("projectID",((ALMHomeActivity)getActivity()).mProject.projectID);
                            }
                            startActivity(mIntent);

                        }
                    });
                    break;
                case 1:
                    // Child rows bind name, time and count from the spring fields and get no
                    // expand toggle, since iterations have no sub-items here.
                    final RoadMapIteration iteration = (RoadMapIteration) item;
                    holder.setText(R.id.tv_name, iteration.springName)
                            .setText(R.id.tv_time, iteration.springTime)
                            .setText(R.id.tv_count, iteration.springCount + "");
                    // As with releases, icon keys other than the three listed leave image_state
                    // unchanged.
                    switch (iteration.springIcon){
                        case "spring0":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_iteration_0);
                            break;
                        case "spring1":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_iteration_1);
                            break;
                        case "spring2":
                            holder.setImageResource(R.id.image_state,R.drawable.icon_road_map_iteration_2);
                            break;
                    }

                    // The name opens the iteration detail and the count opens its work items,
                    // keyed by springID plus projectID when one is available.
                    holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), RoadMapIterationActivity.class);
                            mIntent.putExtra("springID",iteration.springID);
                            if (((ALMHomeActivity)getActivity()).mProject != null) {
                                mIntent.putExtra("projectID",((ALMHomeActivity)getActivity()).mProject.projectID);
                            }
                            startActivity(mIntent);

                        }
                    });

                    holder.getView(R.id.tv_count).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), RoadMapIterationWorkItemActivity.class);
                            mIntent.putExtra("springName",iteration.springName);
                            mIntent.putExtra("springID",iteration.springID);
                            if (((ALMHomeActivity)getActivity()).mProject != null) {
                                mIntent.putExtra("projectID",((ALMHomeActivity)getActivity()).mProject.projectID);
                            }
                            startActivity(mIntent);

                        }
                    });
                    break;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The library calls convert for each row; the cast assumes every item, whether loaded
            // or inserted on expand, is a MultiItemEntity.
            bindItem(helper, (MultiItemEntity) item);
        }
    }

}
