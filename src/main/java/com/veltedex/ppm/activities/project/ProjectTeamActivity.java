/*
 * Shows the team of one project, passed in as a serialized "project" extra, as an expandable list
 * of member groups that all open after each load. onCreate binds the views, then initView reads
 * the project and attaches the adapter, then initData asks for the roster. The success callback,
 * the adapter and the child-click listener all read the same datas field, which each successful
 * response replaces whole. Tapping a member opens TeamUserInfoActivity, and a member's phone icon
 * opens the dialer with their number.
 */
package com.veltedex.ppm.activities.project;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.activities.team.TeamUserInfoActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectTeam;
import com.veltedex.ppm.model.project.TeamUserGroup;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.team.TeamUser;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.home.CircleImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectTeamActivity extends BaseActivity {

    @BindView(R.id.elv_team_user)
    ExpandableListView listView;

    @BindView(R.id.btn_switch)
    Button projectSwitcher;

    private BaseExpandableListAdapter mAdapter;


    /**
     * Groups as returned by the server. It stays null until the first successful response, and the
     * adapter counts treat null as an empty list.
     */
    private List<TeamUserGroup> datas;


    private Project mProject;

    public void initData() {
        // Starts from the base query map built for "projectRoleList" and adds the project id as a
        // String. mProject must already be set by initView, so this cannot run before it.
        Map map = Constant.queryMap(context, "projectRoleList");
        map.put("projectID", "" + mProject.projectID);
        // All three callback paths dismiss the progress dialog, so the spinner that reload shows
        // closes whether or not the request succeeds. On error or exception datas is left
        // unchanged, so the last loaded roster stays on screen.
        GlobalAPIApplication.getProjectTeam(map, new HttpCallback<ProjectTeam>() {
            @Override
            public void onError(int errorNo, ProjectTeam strMsg) {
                dimissProgressDialog();
            }

            @Override
            public void onException(int i, Throwable e) {
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(ProjectTeam projectTeam) {
                datas = projectTeam.data;
                // The adapter reads datas directly, so notifying is enough to redraw. The
                // adapter's override of notifyDataSetChanged then opens every group.
                mAdapter.notifyDataSetChanged();
                dimissProgressDialog();
            }
        });
    }

    public void initListener() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Reads from the same datas the adapter draws from, so the group and child
                // positions from the click map to the member shown in that row.
                TeamUser user = datas.get(groupPosition).itemList.get(childPosition);

                Intent intent = new Intent(ProjectTeamActivity.this, TeamUserInfoActivity.class);
                intent.putExtra("userID", user.getUserID());
                intent.putExtra("roleName", user.roleName);
                startActivity(intent);
                return false;
            }
        });
    }

    public void initView() {
        // The "project" extra is required. Its name becomes the title here, and its projectID is
        // used later by initData.
        mProject = (Project) getIntent().getSerializableExtra("project");
        setTitle(mProject.name);
        projectSwitcher.setText(R.string.team);
        mAdapter = new TeamUserAdapter();
        listView.setAdapter(mAdapter);
        // Removes the list's built-in group indicator, because each group row draws its own up or
        // down arrow in getGroupView.
        listView.setGroupIndicator(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_project_team);
        // Binding must come before initView, because initView and initListener use listView and
        // projectSwitcher, which are null until bound.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        // Shows the dialog first. The request callback in initData is what closes it.
        showProgressDialog(true);
        initData();
    }


    /**
     * Two-level adapter over datas: groups are TeamUserGroup entries and children are each group's
     * itemList members.
     */
    class TeamUserAdapter extends BaseExpandableListAdapter {


        @Override
        public TeamUser getChild(int groupPosition, int childPosition) {
            return datas.get(groupPosition).itemList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions. hasStableIds returns false, so the list does not rely on
            // these ids to track rows across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            // A view is inflated only when there is none to recycle. Its holder is stored in the
            // tag, so recycled rows skip the findViewById lookups.
            if (null == convertView) {
                convertView = View.inflate(ProjectTeamActivity.this, R.layout.list_item_project_team_user, null);
                holder = new ChildViewHolder();
                holder.userIcon = (CircleImageView) convertView.findViewById(R.id.iv_team_user_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_label);
                holder.positionName = (TextView) convertView.findViewById(R.id.tv_sub_label);
                holder.cellphoneNum = (TextView) convertView.findViewById(R.id.tv_sub_label_desc);
                holder.phoneIcon = (ImageView) convertView.findViewById(R.id.iv_phone);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Declared final so the dial listener below can capture this row's member.
            final TeamUser user = getChild(groupPosition, childPosition);
            holder.name.setText(user.getDisplayName());
            holder.positionName.setText(user.departmentName);
            // Both branches set the number text and the icon visibility, because a recycled row
            // may still show the previous member's number or icon. For example, a member with a
            // blank cellphone gets "" and a hidden icon.
            if (StringUtils.isNotBlank(user.getCellphone())) {
                holder.cellphoneNum.setText(user.getCellphone());
                holder.phoneIcon.setVisibility(View.VISIBLE);
                holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the "tel:" number filled in, but it
                        // does not place the call.
                        intent.setData(Uri.parse("tel:" + user.getCellphone()));
                        startActivity(intent);
                    }
                });
            } else {
                holder.cellphoneNum.setText("");
                holder.phoneIcon.setVisibility(View.GONE);
            }
            // Loads the avatar from the URL that getImageWithUrl builds from the user id and
            // URL_PATH, using the shared options, into the round image view.
            Glide.with(ProjectTeamActivity.this)
                    .load(getImageWithUrl(context, user.getUserID(), URL_PATH))
                    .apply(options)
                    .into(holder.userIcon);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 when nothing is loaded yet or the group entry or its member list is null.
            return (datas == null || null == datas.get(groupPosition) || null == datas.get(groupPosition).itemList) ? 0 : datas.get(groupPosition).itemList.size();
        }

        @Override
        public TeamUserGroup getGroup(int groupPosition) {
            return datas.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Returns 0 before the first response, so the list stays empty rather than failing on
            // a null datas.
            return (datas == null) ? 0 : datas.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ProjectTeamActivity.this, R.layout.list_item_project_team_user_expandable_group, null);
                holder = new GroupViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.arrow = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.layout_Separator = (LinearLayout) convertView.findViewById(R.id.layout_Separator);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            TeamUserGroup group = getGroup(groupPosition);
            holder.name.setText(group.name);
            // Shows the member count as text, for example "3" for a three-member group, and stays
            // blank when itemList is null.
            holder.count.setText(group.itemList == null ? "" : ("" + group.itemList.size()));
            // The arrow points up while the group is expanded and down while it is collapsed.
            holder.arrow.setImageDrawable(isExpanded ?
                    ContextCompat.getDrawable(context, R.drawable.arrow_up_ppm) :
                    ContextCompat.getDrawable(context, R.drawable.arrow_down_gray));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void notifyDataSetChanged() {
            // The super call runs first so the list knows the new group count before expandGroup
            // is called by index. For example, 3 groups expand indices 0, 1 and 2.
            super.notifyDataSetChanged();
            // keep every group expanded after the data changes
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    listView.expandGroup(i);
                }
            }

        }

        /**
         * Caches one group row's views so they are looked up only when the row is inflated.
         */
        class GroupViewHolder {
            public LinearLayout layout_Separator;
            public TextView name;
            public TextView count;
            public ImageView arrow;
        }

        /**
         * Caches one member row's views so they are looked up only when the row is inflated.
         */
        class ChildViewHolder {
            public CircleImageView userIcon;
            public TextView name;
            public TextView positionName;
            public TextView cellphoneNum;
            public ImageView phoneIcon;
        }
    }
}
