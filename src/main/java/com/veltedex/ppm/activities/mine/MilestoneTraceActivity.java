/*
 * Lets the user confirm that a milestone is finished. It receives the milestone detail as a
 * serialized extra and fills the reporter, report date and actual end date from stored preferences
 * and today's date. The confirm button posts a trace record to the server, and the end date can be
 * changed with a date helper before saving. A successful save broadcasts event types 200 and 1 and
 * closes the screen; on failure the screen stays open.
 */
package com.veltedex.ppm.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.mine.MilepostDetail;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.HelpDate;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//里程碑跟踪
public class MilestoneTraceActivity extends BaseActivity{
    @BindView(R.id.tv_uwp_reportName)
    TextView reporter;
    @BindView(R.id.track_PresentationTime)
    TextView reportTime;
    @BindView(R.id.tv_uwp_actualEndTime)
    TextView realEndTime;
    /**
     * Read from the "detail" extra in initView; saveMilestoneTrace dereferences it, so the screen
     * depends on that extra being present.
     */
    MilepostDetail milepostDetail;
    
    private void saveMilestoneTrace() {
        Map map = Constant.queryMap(context, "saveiMilestoneTrack");
        map.put("phaseID", milepostDetail.idStr);
        map.put("projectID", milepostDetail.getProjectId());
        // The reporter is the stored user ID, and the report date is taken when the user saves,
        // not when the screen opened.
        map.put("reportID", getPreferences(Constant.KEY_USERID));
        map.put("reportDate", DateUtils.currentDate());
        map.put("finishState1", "1");
        // Sends the label's current text, which the date helper may have changed, in the same text
        // format the label shows.
        map.put("actualEndTime", realEndTime.getText().toString());
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                // Event 200 makes MilepostDetailActivity reload; type 1 is not handled by the
                // screens in this package.
                EventBus.getDefault().post(new Event(200));
                EventBus.getDefault().post(new Event(1));
                finish();
            }
            
            @Override
            public void onError(int code, CallModel t) {
                // On failure setSuccess is called and the screen stays open, so confirm can be
                // pressed again.
                setSuccess();
            }
            
            @Override
            public void onException(int code, Throwable e) {
                setSuccess();
            }
        });
    }
    
    @Override
    public void reload() {
        
    }
    
    public void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMilestoneTrace();
            }
        });
        realEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper receives both the label and its current trimmed text;
                // saveMilestoneTrace later reads that same label.
                HelpDate helpDate = new HelpDate(realEndTime, MilestoneTraceActivity.this);
                helpDate.getTrackDate(realEndTime.getText().toString().trim());
            }
        });
    }
    
    public void initView() {
        setSuccess();
        milepostDetail = (MilepostDetail) getIntent().getSerializableExtra("detail");
        setTitle(R.string.track);
        // rightTextView comes from BaseActivity and becomes the confirm button that initListener
        // wires to saveMilestoneTrace.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.confirm));
        reporter.setText(getPreferences(Constant.KEY_DISPLAYNAME));
        reportTime.setText(DateUtils.currentDate());
        realEndTime.setText(DateUtils.currentDate());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_milestone_trace);
        ButterKnife.bind(this);
        initView();
        initListener();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        
    }
}
