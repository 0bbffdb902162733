/*
 * Shows one department's details for the int extra "id", which defaults to 0. initData requests
 * "deptInfo" for that id. On success it keeps the returned TeamInfo and fills the title,
 * description, manager and superior-department texts. On failure it switches to the base
 * activity's data-error or network-error state. Tapping the title, manager or department row shows
 * the full value in a dialog, but only once a load has succeeded.
 */
package com.veltedex.ppm.activities.team;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.dialog.shared.FormItemDialog;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.team.TeamInfo;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamInfoActivity extends BaseActivity{
    @BindView(R.id.relative_title)
    RelativeLayout relative_title;
    @BindView(R.id.tv_team_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.relative_manager)
    RelativeLayout relative_manager;
    @BindView(R.id.tv_team_manager)
    TextView tvManager;

    @BindView(R.id.relative_department)
    RelativeLayout relative_department;
    @BindView(R.id.tv_superior_department)
    TextView tvParent;

    private int departmentID;
    /**
     * This stays null until the first successful response; the click handlers check it so that
     * taps during loading or after an error do nothing.
     */
    private TeamInfo teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_team_info);
        // Views must be bound before initData, because the success callback writes into the text
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        setTitle(R.string.team_information);
        departmentID = getIntent().getIntExtra("id", 0);
    }

    public void initData() {
        Map params = Constant.queryMap(context, "deptInfo");
        // The id is sent as a string; for example, 17 becomes "17", and a missing extra becomes
        // "0".
        params.put("departmentID", departmentID + "");
        GlobalAPIApplication.deptInfo(params, new HttpCallback<CallModel<TeamInfo>>() {
            @Override
            public void onError(int code, CallModel<TeamInfo> t) {
                // A server-side error and a transport exception lead to different error states,
                // and reload can retry from either.
                setDataError();
            }

            @Override
            public void onException(int code, Throwable ex) {
                setNetworkError();
            }

            @Override
            public void onSuccess(CallModel<TeamInfo> t) {
                // The result is stored as well as displayed, so the row dialogs later show the
                // same values that the screen shows.
                teamInfo = t.entry;
                tvTitle.setText(teamInfo.getName());
                tvDesc.setText(teamInfo.getDesc());
                tvManager.setText(teamInfo.getManager());
                tvParent.setText(teamInfo.getSuperiorDept());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @OnClick(R.id.relative_title)
    public void clickTitle(View view){
        // This guard keeps the dialog from dereferencing teamInfo before any data has arrived.
        if (teamInfo == null) {
            return;
        }
        FormItemDialog.showItemDialog(context, getString(R.string.title),
                teamInfo.getName());
    }

    @OnClick(R.id.relative_manager)
    public void clickManager(View view){
        if (teamInfo == null) {
            return;
        }
        FormItemDialog.showItemDialog(context, getString(R.string.department_manager),
                teamInfo.getManager());
    }

    @OnClick(R.id.relative_department)
    public void clickDepartment(View view){
        if (teamInfo == null) {
            return;
        }
       FormItemDialog.showItemDialog(context, getString(R.string.superior_department),
                teamInfo.getSuperiorDept());
    }

    /**
     * Called by the base activity to retry; the request is rebuilt with the same departmentID.
     */
    @Override
    public void reload() {
        initData();
    }

}
