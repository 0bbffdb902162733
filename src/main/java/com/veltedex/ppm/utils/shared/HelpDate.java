/*
 * Lets the user pick dates with a DatePickerDialog and writes them into text views; type 0 targets
 * the begin view and any other type the end view. With the five-argument constructor, clickDate
 * sends each picked date to the server through getWorkingDay, which replaces it with the returned
 * working day. getWorkingDay then either sets the duration to "1.0" itself or calls getDuration
 * for the span between the two views. The two-argument constructor sets only the begin view and
 * the activity, which are all that getTrackDate reads.
 */
package com.veltedex.ppm.utils.shared;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.DateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 *
 * 日期帮助类
 */
public class HelpDate {
    /**
     * Serves as the dialog context and as the source for Constant.queryMap.
     */
    BaseActivity activity;
    private TextView textBeginTime;
    private TextView textEndTime;
    private TextView textDuration;
    private String projectID;

    public HelpDate(String projectID, TextView textBeginTime, TextView textEndTime, TextView textDuration, BaseActivity activity) {
        this.projectID = projectID;
        this.textBeginTime = textBeginTime;
        this.textEndTime = textEndTime;
        this.textDuration = textDuration;
        this.activity = activity;

    }

    public HelpDate(TextView textBeginTime, Context context) {
        this.textBeginTime = textBeginTime;
        // The cast throws ClassCastException unless the context passed in is a BaseActivity.
        this.activity = (BaseActivity) context;

    }

    /**
     * Sends projectID, start and end, and shows the returned data string as the duration; onError
     * and onException do nothing, so the view keeps its previous text on failure.
     */
    private void getDuration(String start, String end) {
        Map<String, String> queryMap = Constant.queryMap(activity, "getDuration");
        queryMap.put("projectID", projectID);
        queryMap.put("start", start);
        queryMap.put("end", end);
        GlobalAPIMine.getDateInfo(queryMap, new HttpCallback<DateInfo>() {
            @Override
            public void onSuccess(DateInfo dateInfo) {
                String data = dateInfo.data;
                textDuration.setText(data);

            }

            @Override
            public void onError(int i, DateInfo dateInfo) {

            }

            @Override
            public void onException(int i, Throwable throwable) {

            }
        });
    }

    /**
     * Runs on each date picked through clickDate; the server's date then replaces the picked one
     * in the view chosen by type.
     */
    private void getWorkingDay(String start, int type) {
        final Map<String, String> queryMap = Constant.queryMap(activity, "getWorkingDay");
        queryMap.put("projectID", projectID);
        queryMap.put("start", start);
        GlobalAPIMine.getDateInfo(queryMap, new HttpCallback<DateInfo>() {
            @Override
            public void onSuccess(DateInfo dateInfo) {
                String data = dateInfo.data;
                Date start1 = DateUtils.stringToDateDay(start);
                Date date = DateUtils.stringToDateDay(data);
                // The toast only warns; the returned date is still written into the view below.
                if (!DateUtils.isSameDay(start1, date)) {
                    ToastShow.MidToast(R.string.not_working_days);
                }
                if (type == 0) {
                    textBeginTime.setText(data);
                    // When dateCompare returns 0, the duration is set to "1.0" and the end view
                    // takes the same date, so no getDuration request is made.
                    int i = DateUtils.dateCompare(textEndTime.getText().toString(), data);
                    if (i == 0) {
                        textDuration.setText("1.0");
                        textEndTime.setText(data);
                        return;
                    }

                } else {
                    textEndTime.setText(data);
                    int i = DateUtils.dateCompare(data, textBeginTime.getText().toString());
                    if (i == 0) {
                        textDuration.setText("1.0");
                        return;
                    }
                }
                // Both views are read after the update above, so the duration uses the
                // server-adjusted date.
                getDuration(textBeginTime.getText().toString(), textEndTime.getText().toString());
            }

            @Override
            public void onError(int i, DateInfo dateInfo) {

            }

            @Override
            public void onException(int i, Throwable throwable) {

            }
        });
    }


    /**
     * 点击日期
     */
    public void clickDate(final int type, String beginTime) {
        // Starts from the DateUtils defaults. These are replaced only when beginTime parses as
        // yyyy-MM-dd; on a parse failure the defaults stay. Calendar.MONTH is zero-based, as
        // DatePickerDialog expects, so March gives 2.
        int year = DateUtils.year;
        int month = DateUtils.month;
        int day = DateUtils.day;
        if (StringUtils.isNotBlank(beginTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(beginTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(activity, DateUtils.datePickerStyle(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String beginTime = DateUtils.datePickerToString(datePicker);
                if (type == 0) {

                    // Shown at once, then overwritten when the getWorkingDay reply arrives.
                    textBeginTime.setText(beginTime);
                } else {
                    textEndTime.setText(beginTime);
                }
                getWorkingDay(beginTime, type);
            }
        }, year, month, day).show();
    }

    /**
     * Seeds the dialog the same way as clickDate but uses DateUtils.dateStyle, sets only the begin
     * view and makes no server call.
     */
    public void getTrackDate(String beginTime) {
        int year = DateUtils.year;
        int month = DateUtils.month;
        int day = DateUtils.day;
        if (StringUtils.isNotBlank(beginTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(beginTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(activity, DateUtils.dateStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String beginTime = DateUtils.datePickerToString(datePicker);
                textBeginTime.setText(beginTime);
            }
        }, year, month, day).show();
    }
}
