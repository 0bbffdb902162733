/*
 * Shows a form for tracking one deliverable: completion checkbox, actual end date, reporter and
 * presentation time. initView takes the deliverable from the intent and fills the reporter from
 * stored preferences, and initData sets the date and status. The save button in the title bar
 * sends the form through MySaveTrack. A successful save posts events, including the reload event
 * of type 100 that DeliverableDetailsActivity handles, and then closes this screen.
 */
package com.veltedex.ppm.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.mine.Deliverable;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.HelpDate;
import com.veltedex.ppm.utils.shared.StringUtils;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliverableTrackActivity extends BaseActivity {

    @BindView(R.id.tv_uwp_enum05)
    TextView tv_uwp_enum05;
    @BindView(R.id.tv_uwp_actualEndTime)
    TextView textEndTime;
    @BindView(R.id.tv_uwp_reportName)
    TextView tv_uwp_reportName;

    @BindView(R.id.cb_ischecked)
    CheckBox cb_ischecked;
    @BindView(R.id.track_PresentationTime)
    TextView track_PresentationTime;

    /**
     * Passed in by DeliverableDetailsActivity under the "deliverable" extra; it must be present
     * for initData and MySaveTrack.
     */
    private Deliverable deliverable;


    /**
     * Sends the completion state, reporter id and end date. The date is sent only when the box is
     * checked; otherwise an empty string is sent.
     */
    public void MySaveTrack() {
        String isChecked = textEndTime.getText().toString();
        if (!cb_ischecked.isChecked()) {// 没有勾选完成时间没有值
            isChecked = "";
        }
        showProgressDialog(true);
        Map<String, String> params = Constant.queryMap(context, "saveTrack");
        params.put("id", String.valueOf(deliverable.getId()));
        params.put("finishState",String.valueOf( cb_ischecked.isChecked() ? 1 : 0 ));
        // The reporter id is read from the tag set in initView, not from the displayed name.
        params.put("reportID", tv_uwp_reportName.getTag().toString());
        params.put("actualEndTime", isChecked);

        GlobalAPI.commonAPI(params, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel data) {
                dimissProgressDialog();
                // Type 100 makes the details screen reload or close. A second event of type 1 is
                // posted as well.
                EventBus.getDefault().post(new Event(100));// 刷新当前项目页面
                EventBus.getDefault().post(new Event(1));
                finish();
            }

            @Override
            public void onException(int requestCode, Throwable throwable) {
                // On failure the screen stays open so the form can be saved again.
                setSuccess();
            }

            @Override
            public void onError(int requestCode, CallModel data) {
                setSuccess();
            }
        });

    }


    public void initData() {
        // A stored actual end time is parsed and reformatted for display. When it is blank,
        // today's date is shown instead.
        String actualEndTime = deliverable.actualEndTime;
        if (StringUtils.isNotBlank(actualEndTime)) {
            Date date = DateUtils.stringToDate(actualEndTime);
            textEndTime.setText(DateUtils.getDate(date));
        }else {
            textEndTime.setText(DateUtils.currentDate());
        }
        int enum05 = Integer.valueOf(deliverable.enum05);
        if (enum05 == 0) {
            tv_uwp_enum05.setText(R.string.unfinishedtask);
        } else {
            tv_uwp_enum05.setText(R.string.completed);
            // initListener has already run, so if this changes the box from unchecked it fires the
            // listener, which replaces the label with the accomplish string.
            cb_ischecked.setChecked(true);
        }

        setSuccess();
    }


    public void initListener() {
        cb_ischecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the status label in step with the checkbox while the user edits.
                tv_uwp_enum05.setText(isChecked ? getString(R.string.accomplish) : getString(R.string.unfinishedtask));
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySaveTrack();
            }
        });

        textEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the date view and its trimmed current text to HelpDate.getTrackDate when
                // the date is tapped.
                HelpDate helpDate = new HelpDate(textEndTime, DeliverableTrackActivity.this);
                helpDate.getTrackDate(textEndTime.getText().toString().trim());
            }
        });
    }


    public void initView() {
        setTitle(R.string.track);
        deliverable = (Deliverable) getIntent().getSerializableExtra("deliverable");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.save));

        // The presentation time is always the moment the screen opens.
        track_PresentationTime.setText(DateUtils.getDate(new Date()));
        tv_uwp_reportName.setText(getPreferences(Constant.KEY_DISPLAYNAME));
        // The display name is shown while the user id is stored in the tag, which MySaveTrack
        // sends as reportID.
        tv_uwp_reportName.setTag(getPreferences(Constant.KEY_USERID));

    }


    @Override
    public void reload() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound before initView; initListener runs before initData, so the checkbox
        // listener already reacts to initData's changes.
        setContentLayout(R.layout.activity_deliverable_track);
        // 绑定参数
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * 事件接受接口
     *
     * @param event int 类型事件 request-reload
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {}

}
