/*
 * Shows a dialog where the user sets a task's completion percent with a seek bar and sends it to
 * the server. The constructor parses the starting percent, builds the views and only then attaches
 * listeners. Moving the bar updates the shared percent field and its label. The confirm button
 * both uploads that value through the trackTask operation and hands it to the registered
 * OnButtonClick. A successful upload broadcasts the new value over EventBus and closes the dialog.
 */
package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.views.home.MSeekBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TimeSheetDialog extends Dialog {
    @BindView(R.id.seekBar)
    MSeekBar seekBar;
    @BindView(R.id.seekBar_value)
    TextView seekBarValue;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.image_cancel)
    ImageView image_cancel;

    private BaseActivity mContext;
    /**
     * Upper value that the percent is compared against after a successful upload; it is not
     * applied to the seek bar here.
     */
    private double charMaxNum = 100;  // 进度总长度
    /**
     * Starts as the parsed constructor argument, which may have a fraction. It becomes a whole
     * number once the user moves the bar, because it is then copied from the int progress.
     */
    private double percent = 0;  // 当前百分比
    private int taskId;  // 任务 ID 
    public OnButtonClick onButtonClick;  // 确定点击事件接口
    public interface OnButtonClick {  // 点击按钮接口回调
        void onClick(double percent);
    }

    public TimeSheetDialog(Context context, String taskPercent, int taskId) {
        super(context,R.style.AlertDialogStyle);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) context;
        // Null or empty text leaves percent at 0. Text that Double.valueOf rejects, such as "abc",
        // is logged and also gives 0, while "12.5" gives 12.5.
        if(!TextUtils.isEmpty(taskPercent)){
            try {
                percent = Double.valueOf(taskPercent);
            }catch (Exception e){
                LogUtils.e("error = ","taskPercent error");
                percent=0;
            }
        }
        this.taskId = taskId;
        // initView must run first, because it binds the views that initListener dereferences.
        initView();
        initListener();
    }

    public void initListener(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percent = progress;
                seekBarValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDataPercent();
                // Called right after the request is started, so the callback gets the local
                // percent whether or not the upload later succeeds. onButtonClick must be set
                // before the user confirms.
                onButtonClick.onClick(percent);
            }
        });

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initView(){
        View view = View.inflate(mContext, R.layout.dialog_time_sheet,null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this,view);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // initListener has not run yet, so this setProgress does not go through the listener set
        // there, and the label is set by hand. Both values truncate, so 12.5 shows as 12 while
        // percent stays 12.5.
        seekBar.setProgress((int) percent);
        seekBarValue.setText((int) percent + "");
    }

    // 传递 onButtonClick 点击方法
    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void upDataPercent(){
        // 得到传输参数
        Map<String ,String> params = Constant.queryMap(mContext,"trackTask");
        params.put("trackDate", DateUtils.currentDate());
        params.put("taskID", taskId + "");
        params.put("percent", percent + "");  // 要传输的百分比
        params.put("remark", "");
        params.put("comment", "");

        GlobalAPI.commonAPI(params, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel obj) {
                // 百分比更新
                EventBus.getDefault().post(new Event(51,percent));
                // 改变相应任务的百分比
                EventBus.getDefault().post(new Event(131,new Task(taskId,percent + "")));
                // 数据更新
                if(!MyUtils.comparDouble(percent,charMaxNum)){   // percent 小于 100
                    // Event(1) is posted only when MyUtils.comparDouble(percent, charMaxNum)
                    // returns false.
                    EventBus.getDefault().post(new Event(1));
                }
                // The dialog closes only on success; onError and onException leave it open and
                // show nothing.
                dismiss();
            }
            @Override
            public void onError(int returnCode, CallModel data) {
            }
            @Override
            public void onException(int returnCode, Throwable t) {
            }
        });
    }
}
