/*
 * Shows one team's screen, driven by a team id that arrives as the int extra "departmentID" and is
 * kept as the string teamId. onCreate binds the views first, then initView reads the id and sets
 * the badge icon, initListener wires the header buttons, and initData requests the team module for
 * that id. Choosing another team in the selection dialog replaces teamId and runs initData again.
 * The user, task and info screens are opened with teamId parsed back to an int and passed as the
 * "id" extra.
 */
package com.veltedex.ppm.activities.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.dynamic.DynamicActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPITeam;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.team.TeamDescribe;
import com.veltedex.ppm.model.team.TeamDetails;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamActivity extends BaseActivity {

    /**
     * The binding class writes these fields directly, which is why they are not private.
     */
    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.image_back)
    public ImageView imageBack;
    @BindView(R.id.image_change)
    public ImageView imageChange;
    @BindView(R.id.right_image_first)
    public ImageView imageDynamic;
    @BindView(R.id.right_image_second)
    public ImageView imageUser;

    @BindView(R.id.team_des)
    public TextView teamDes;

    @BindView(R.id.team_info)
    RelativeLayout teamInfo;

    /**
     * Holds the id as a decimal string built from an int, so it is always numeric and
     * Integer.valueOf cannot fail on it; for example, extra 42 gives "42".
     */
    public String teamId;

    public TeamDescribe teamDescribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, because checkAppBadge sets the image on imageDynamic,
        // and before initListener, which attaches listeners to the bound views.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_team);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    public void initView() {
        clearLinearTop();
        // A missing extra yields 0, so teamId becomes "0" rather than empty and still passes the
        // length checks below.
        teamId = "" + getIntent().getIntExtra("departmentID", 0);
        checkAppBadge();
    }

    public void initListener() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamId != null && teamId.length() > 0) {
                    // The dialog is seeded with a one-element list holding only the current id, so
                    // it opens on the team that is shown now; the 3 is passed through unchanged.
                    AppSwitchTreeResult.EntriesBean nodeBean = new AppSwitchTreeResult.EntriesBean();
                    nodeBean.setId(Integer.valueOf(teamId));
                    List<AppSwitchTreeResult.EntriesBean> nodeBeanList = new ArrayList<>(1);
                    nodeBeanList.add(nodeBean);

                    final MonitorSelectDialog dialog = new MonitorSelectDialog(context, nodeBeanList, 3);
                    dialog.show();
                    dialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {
                        @Override
                        public void onFinished(List<AppSwitchTreeResult.EntriesBean> nodeBeanList) {
                            // Only the first selected entry is used; a null or empty selection
                            // leaves the dialog open and teamId unchanged.
                            if (nodeBeanList != null && !nodeBeanList.isEmpty()) {
                                AppSwitchTreeResult.EntriesBean nodeBean = nodeBeanList.get(0);
                                teamId = "" + nodeBean.getId();
                                // The screen is refetched for the new id before the dialog closes.
                                initData();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        imageDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DynamicActivity.class));
            }
        });

        // Does the same thing as teamUserClick, so both controls open the same member list.
        imageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamId != null && teamId.length() > 0) {
                    Intent intent = new Intent(context, TeamUserActivity.class);
                    intent.putExtra("id", Integer.valueOf(teamId));
                    startActivity(intent);
                }
            }
        });


        // Unlike the other actions, this opens the info screen even without an id;
        // TeamInfoActivity then falls back to id 0.
        teamInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TeamInfoActivity.class);
                if (teamId != null && teamId.length() > 0) {
                    intent.putExtra("id", Integer.valueOf(teamId));
                }
                startActivity(intent);
            }
        });
    }


    /**
     * The badge count is stored as a preference string; a missing or non-numeric value is treated
     * as zero.
     */
    public void checkAppBadge() {
        int appBadge = 0;
        try {
            appBadge = Integer.valueOf(getPreferences("appBadge"));
        } catch (Exception e) {
            // missing or non-numeric badge count counts as zero
        }

        // The icon is reset before the check so that a count dropping to zero clears the dot: "3"
        // shows the dot, while "0" or a missing value shows the normal icon.
        imageDynamic.setImageResource(R.drawable.icon_dynamic_normal);
        if (appBadge > 0) {
            imageDynamic.setImageResource(R.drawable.icon_dynamic_dot);
        }
    }

    /**
     * Starts from the base query map for "teamModule" and adds departmentID as a string when
     * teamId is set. Every callback only dismisses the progress dialog.
     */
    public void initData() {
        Map params = Constant.queryMap(context, "teamModule");
        if (teamId != null) {
            params.put("departmentID", teamId);
        }
        GlobalAPITeam.getTeamModule(params, new HttpCallback<CallModel<TeamDetails>>() {
            @Override
            public void onError(int code, CallModel<TeamDetails> t) {
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable ex) {
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(CallModel<TeamDetails> t) {
                dimissProgressDialog();
            }
        });
    }

    /**
     * EventBus calls this on the main thread, which is required because it changes an ImageView;
     * an event of type 994 refreshes the badge, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case 994:
                checkAppBadge();
                break;
        }
    }

    /**
     * Bound through a debounced listener on fragment_layout_first; nothing happens when no id is
     * held.
     */
    @OnClick(R.id.fragment_layout_first)
    public void teamUserClick() {
        if (teamId != null && teamId.length() > 0) {
            Intent intent = new Intent(context, TeamUserActivity.class);
            intent.putExtra("id", Integer.valueOf(teamId));
            startActivity(intent);
        }
    }

    @OnClick(R.id.linear_team_task)
    public void teamTaskClick() {
        if(teamId != null && teamId.length() > 0) {
            Intent intent = new Intent(context, TeamTaskActivity.class);
            intent.putExtra("id", Integer.valueOf(teamId));
            startActivity(intent);
        }
    }

    /**
     * The base activity's retry hook refetches with whatever teamId is current, including one
     * chosen in the dialog.
     */
    @Override
    public void reload() {
        initData();
    }
}
