/*
 * Shows a form for releasing a project resource over a begin and end date with remarks, and
 * submits it to the server. The three-argument constructor inflates and binds the layout, then
 * loads the project's name and current dates to prefill the form; the other two constructors only
 * call Dialog's. Tapping a date row opens a picker seeded from that field's text, and the submit
 * button validates both dates before posting. The outcome goes to OnSelectFinished: true after a
 * successful post, false when the back button closes the dialog.
 */
package com.veltedex.ppm.dialog.stkm;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.project.ProjectReleaseInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ProjectResourcesDialog extends Dialog {

    @BindView(R.id.common_left)
    ImageView backImageView;

    @BindView(R.id.common_right_tv)
    TextView over;

    @BindView(R.id.common_title_tv)
    TextView title;

    @BindView(R.id.textProjectName)
    TextView textProjectName;

    @BindView(R.id.textBegin)
    TextView textBegin;

    @BindView(R.id.textEnd)
    TextView textEnd;

    @BindView(R.id.editRemarks)
    EditText editRemarks;

    private OnSelectFinished mOnSelectFinished;
    private BaseActivity mContext;

    /**
     * Sent as projectID in both the prefill query and the release request.
     */
    String projectId;
    /**
     * Sent unchanged as the type field of the release request.
     */
    String releaseType;

    public ProjectResourcesDialog(Context context) {
        super(context);
    }

    public ProjectResourcesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * projectId must be set before initData runs, since initData posts it at once.
     */
    public ProjectResourcesDialog(BaseActivity context, String id,String type) {
        super(context, R.style.dialog_no_title);
        projectId = id;
        mContext = context;
        releaseType = type;
        initView();
        initData();
    }

    /**
     * Seeds the picker with the field's date when the text parses as yyyy-MM-dd, otherwise with
     * DateUtils' stored year, month and day; a parse failure only logs and keeps that fallback.
     * Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through unadjusted.
     */
    private void clickSelectDate(final TextView dateField) {
        int packDateYear = DateUtils.year;
        int packDateMonth = DateUtils.month;
        int packDateDay = DateUtils.day;
        if (StringUtils.isNotBlank(dateField.getText().toString().trim())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date packDate = dateFormat.parse(dateField.getText().toString().trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(packDate);
                packDateYear = calendar.get(Calendar.YEAR);
                packDateMonth = calendar.get(Calendar.MONTH);
                packDateDay = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DateUtils.datePickerStyle(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateField.setText(DateUtils.datePickerToString(view));
            }
        }, packDateYear, packDateMonth, packDateDay);
        datePickerDialog.show();
    }

    private void initView() {
        View contentView = View.inflate(mContext, R.layout.dialog_resource_release, null);
        super.setContentView(contentView);
        // Binding follows setContentView so the annotated fields and the two date-row handlers
        // exist before the title and buttons are configured.
        ButterKnife.bind(this, contentView);
        title.setText(mContext.getString(R.string.resources_release));
        over.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);

        //返回监听
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectResourcesDialog.this.dismiss();
                // A listener must be set before back or a successful submit, since both call it
                // directly.
                mOnSelectFinished.onFinished(false);
            }
        });

        //确定监听
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        over.setText(R.string.submit);
    }

    /**
     * 信息合法性验证
     */
    @SuppressLint("StringFormatMatches")
    private void validate() {
        String tipFormat = "";
        // Checks run in order and stop at the first failure: blank begin, blank end, then end
        // before begin. Each message fills R.string.empty's placeholder with that field's label.
        if (!StringUtils.isNotBlank(textBegin.getText().toString())) {
            tipFormat = mContext.getString(R.string.empty);
            String tip = String.format(tipFormat, mContext.getString(R.string.beginTime).toString());
            if (!ToastShow.isFastClick()) {
                ToastShow.MidToast(tip);
            }
            return;

        } else if (!StringUtils.isNotBlank(textEnd.getText().toString())) {
            tipFormat = mContext.getString(R.string.empty);
            String tip = String.format(tipFormat, mContext.getString(R.string.endTime).toString());
            if (!ToastShow.isFastClick()) {
                ToastShow.MidToast(tip);
            }
            return;
        } else {
            String beginTime = textBegin.getText().toString();
            String endTime = textEnd.getText().toString();
            // Lexicographic compare: for equal-width yyyy-MM-dd text it follows date order, and
            // equal dates give 0 and pass.
            int result = endTime.compareTo(beginTime);
            if (result < 0) {
                if (!ToastShow.isFastClick()) {
                    ToastShow.MidToast(mContext.getString(R.string.validateTime));
                }
                return;
            }
        }

        //发布资源
        Map<String, String> map = Constant.queryMap(mContext, "releaseProjectResource");
        map.put("projectID", "" + projectId);
        // The released resource is the value stored under Constant.KEY_USERID in the activity's
        // preferences.
        map.put("resource", mContext.getPreferences(Constant.KEY_USERID));
        map.put("beginTime", textBegin.getText().toString());
        map.put("endTime", textEnd.getText().toString());
        map.put("remark", editRemarks.getText().toString());
        map.put("type",releaseType);

        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel rsp) {

                // Success reports true and closes the dialog; an error only shows a failure toast
                // built from the dialog title and leaves it open, and an exception is ignored.
                mOnSelectFinished.onFinished(true);
                dismiss();
            }

            @Override
            public void onError(int errCode, CallModel rsp) {
                String format=title.getText().toString();
                ToastShow.MidToast(String.format(mContext.getString(R.string.format_fail),format));
            }

            @Override
            public void onException(int errCode, Throwable e) {

            }
        });
    }

    @OnClick({R.id.relativeBegin})
    public void clickBeginTime(View view) {
        clickSelectDate(textBegin);
    }


    @OnClick({R.id.relativeEnd})
    public void clickEndTime(View view) {
        clickSelectDate(textEnd);
    }

    public void initData() {
        Map<String, String> map = Constant.queryMap(mContext, "toReleaseProjectResource");
        map.put("projectID", projectId);
        GlobalAPIApplication.getProjectReleaseInfo(map, new HttpCallback<CallModel<ProjectReleaseInfo>>() {
            @Override
            public void onSuccess(CallModel<ProjectReleaseInfo> rsp) {

                // Prefills the name and both dates from the response, into the same fields the
                // picker later parses; errors leave the fields unchanged.
                ProjectReleaseInfo data = rsp.data;
                textProjectName.setText(data.name);

                textBegin.setText(data.beginTime);

                textEnd.setText(data.endTime);
            }

            @Override
            public void onError(int errCode, CallModel<ProjectReleaseInfo> rsp) {

            }

            @Override
            public void onException(int errCode, Throwable e) {

            }
        });

    }

    public void setOnSelectFinished(OnSelectFinished listener) {
        this.mOnSelectFinished = listener;
    }

    public interface OnSelectFinished {
        /**
         * addSuc is true only after a successful release and false from the back button.
         */
        void onFinished(boolean addSuc);
    }
}
