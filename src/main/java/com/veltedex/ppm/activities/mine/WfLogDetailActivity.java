/*
 * Shows a single workflow log entry passed by the launching intent under the "log" extra. onCreate
 * sets the layout, binds the five text views and reads the entry, then init fills the views with
 * its sequence number, user, description, time and remark.
 */
package com.veltedex.ppm.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.model.home.WfLog;
import com.veltedex.ppm.model.shared.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WfLogDetailActivity extends BaseActivity {
    @BindView(R.id.tv_log_operator) TextView operator;
    @BindView(R.id.tv_log_operation) TextView operation;
    @BindView(R.id.tv_log_time) TextView time;
    @BindView(R.id.tv_log_remark) TextView remark;
    @BindView(R.id.tv_log_seqno) TextView seq;

    private WfLog mLog;

    /**
     * The success state and the title are applied even when no log was supplied; the text views
     * then keep their layout defaults.
     */
    private void init(){
        setSuccess();
        setTitle(R.string.title_activity_wf_log_detail);

        if (mLog != null){
            seq.setText(mLog.seqNo);
            operator.setText(mLog.actionUser);
            operation.setText(mLog.actionDesc);
            time.setText(mLog.actionTime);
            remark.setText(mLog.actionRemark);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_wf_log_detail);
        ButterKnife.bind(this);

        // An absent extra yields null, which init handles; an extra of another type makes this
        // cast throw.
        mLog = (WfLog) getIntent().getSerializableExtra("log");

        init();
    }

    /**
     * Left empty: there is nothing to refetch for this screen.
     */
    @Override
    public void reload() {

    }

    /**
     * The subscriber receives events but ignores all of them.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(Event event){}

}
