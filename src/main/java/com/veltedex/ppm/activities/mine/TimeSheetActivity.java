/*
 * Shows one week of time-sheet rows for the signed-in user, lets the user type hours (and, in some
 * cases, descriptions), and saves or submits them to the server. initData fetches the week around
 * mSelectedDate. refreshView then copies the reply into dayBeans, timeSheetList and sheetDetails
 * and binds them through getTimeAdapter. When weekDayBean.type is "1", each row shows one input
 * per day; otherwise it shows a single input. Typed values land in each row's mData and mDescData
 * maps or its task_normal string, and getRequest flattens every row into parallel per-field lists
 * for saveOneTimeSheet. Week, month and today buttons, a fling on the day grid, pull-to-refresh,
 * the add menu, child-screen results and EventBus events all move mSelectedDate or change the
 * list, then reload or rebind.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.dialog.shared.TimeSheetDialog;
import com.veltedex.ppm.model.mine.SheetDetail;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TimeSheet;
import com.veltedex.ppm.model.mine.TimeSheetConfig;
import com.veltedex.ppm.model.mine.TimeSheetImportTaskResult;
import com.veltedex.ppm.model.mine.TimeSheetWeekDayBean;
import com.veltedex.ppm.model.mine.TimeType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.MenusItem;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.DensityUtil;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.home.ActionSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 本界面包含更新工时的处理
* */

public class TimeSheetActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    /**
     * Longest hour text kept once it contains a decimal point. setPricePoint cuts anything past
     * five characters, so "123.4" is the longest value that survives.
     */
    private static final int DOUBLEMAX = 5;//双精度长度
    /**
     * Limit for hour text with no decimal point. Reaching four characters cuts the text back to
     * INTMAX - 1, so typing "1234" leaves "123".
     */
    private static final int INTMAX = 4;//整精度长度
    /**
     * Digits allowed after the decimal point. setPricePoint deletes a second one, so "7.25"
     * becomes "7.2".
     */
    private static final int ACCURACYNUM = 1; // 控制输入精度
    /**
     * View type that getItemViewType returns for rows that isClickableDay accepts. The swipe menu
     * creator compares against this value (1) to decide which rows get a delete item.
     */
    private static final int VIEWTYPE_HAVE = 1;//输入框可输入
    /**
     * View type for rows with status 1 or 3. These rows get no swipe delete item.
     */
    private static final int VIEWTYPE_NONE = 0;//输入框不可输入
    /**
     * Adapter position of the row last tapped, recorded before TaskEditActivity opens. Result code
     * 0 in onActivityResult replaces the row at this index.
     */
    public int positionIdx;
    /**
     * Day-of-month numbers for the displayed week, computed from mCurrentDate and the week offset,
     * then handed to the grid adapter.
     */
    int[] weekDays;
    /**
     * Tasks returned by TasksAddActivity under result code 1. Each one is turned into a row;
     * clearTimeSheetList empties the list on week changes and after saves.
     */
    List<Task> addedTasks;
    /**
     * Items returned by RoutineAffairsActivity under result code 3. The same list is passed back
     * to that screen the next time it opens, so it reflects the latest choice until cleared.
     */
    List<TimeType.TimeData> checkTimeList;
    @BindView(R.id.vf_week_days)
    ViewFlipper mViewFlipper;
    @BindView(R.id.tv_date)
    TextView date;
    @BindView(R.id.common_right_image)
    ImageView common_right_image;
    /**
     * Day numbers of the week that contains today. Used only to build the grid adapter on the
     * first server reply.
     */
    int[] currentWeekDays;
    @BindView(R.id.time_approve)
    Button buttonApprove;
    @BindView(R.id.time_save)
    Button buttonSave;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.time_bottom)
    LinearLayout time_bottom;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;
    /**
     * Toast text shown after a successful save. buttonOperation sets it before each save.
     */
    String operationMessage;
    /**
     * The activity itself, set in initView. Used as the Context for dialogs, intents and grid
     * cells.
     */
    Context activity;
    /**
     * Last successful server reply, or null before the first one. Its type, data, menus, funs,
     * companyType and effect-time strings drive rendering, validation and request building.
     */
    TimeSheetWeekDayBean weekDayBean;
    /**
     * Date strings of the week that holds mSelectedDate, indexed by day position. getHour,
     * getRequest and the hour watcher match these against SheetDetail.getSheetDate to link server
     * records to a day.
     */
    String[] weekDates;
    /**
     * Row configuration from the last reply. When traceType is 1, getRequest sends each row's
     * spaceTime; otherwise it sends "0".
     */
    TimeSheetConfig config;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    private GestureDetector mGestureDetector;
    private GridView mGridView;
    private GridViewAdapter mAdapter;
    private Date mSelectedDate;
    private Date mCurrentDate;
    /**
     * Offset in weeks from the week that holds today; 0 means this week. goNextWeek and
     * goPreviousWeek step it, getMonth recomputes it and goToday resets it. The grid and
     * setDateText derive their dates from it.
     */
    private int week;
    private BaseQuickAdapter<TimeSheet, BaseViewHolder> timeSheetAdapter;
    /**
     * Sent as the "isSubmit" field of the save request. true for the approve button, false for
     * save.
     */
    private boolean isSubmit;
    /**
     * Latches to true once any row's canNew flag is seen while a request is built, and is never
     * reset. onDestroy posts an event when it is true.
     */
    boolean canNew;
    /**
     * Set by isVerification: true when the counted hours are above zero. getRequest sends the same
     * value for every row.
     */
    private boolean isNormal;
    /**
     * Per-day status entries from the reply's data. Grid cell i reads entry i, and isImplement
     * scans them to decide whether the week can be edited.
     */
    List<TimeSheetWeekDayBean.DataBean> dayBeans = new ArrayList<>();
    /**
     * The rows on screen. The adapter is built on this same list instance, so any change must be
     * followed by notifyDataSetChanged or getTimeAdapter.
     */
    private List<TimeSheet> timeSheetList = new ArrayList<>();
    /**
     * Per-day hour records from the server. getHour copies them into row maps, getRequest uses
     * them for rows without a map, and clearing an input or deleting a row drops matching entries.
     */
    List<SheetDetail> sheetDetails = new ArrayList<>();
    /**
     * Alias for the mData map of whichever row getHour or setPricePoint touched last. It holds no
     * data of its own.
     */
    private Map<Integer, Double> mData = null;
    /**
     * Alias for the description map of the row getHour or getHourDesc touched last.
     */
    private Map<Integer, String> mDescData = null;

    //列表项右侧滑动菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The menu item's width comes from a dimension resource, while its height is a fixed
            // 115dp converted to pixels for the current screen.
            int width = getResources().getDimensionPixelSize(R.dimen.dp70);
            int height = DensityUtil.dip2px(context, 115);
            // The library passes the row's view type here, so only rows that getItemViewType marks
            // as VIEWTYPE_HAVE (1) can be swiped to delete.
            if (position == 1) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(TimeSheetActivity.this)
                        .setBackground(ContextCompat.getDrawable(context,
                                R.color.colorRed))
                        .setText(getString(R.string.delete))
                        .setTextColor(ContextCompat.getColor(context,
                                R.color.colorWhite))
                        .setWidth(width)
                        .setHeight(height);
                // This is the only item added, so menu position 0 in the click listener always
                // means delete.
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        }
    };


    //按钮设置
    private void buttonOperation(boolean isSubmit, int messageId) {
        // Both buttons stay unclickable until a save callback re-enables them. isSubmit and
        // operationMessage must be set before saveOneTimeSheet, because getRequest and onSuccess
        // read them.
        setButtonClick(false);
        this.isSubmit = isSubmit;
        operationMessage = getString(messageId);
    }

    //清空数据
    private void clearTimeSheetList() {
        // Empties only the lists returned by child screens. timeSheetList and sheetDetails are
        // left to refreshView, which replaces them when the next reply arrives.
        if (checkTimeList != null) {
            checkTimeList.clear();
        }
        if (addedTasks != null) {
            addedTasks.clear();
        }
    }

    /**
     * dis is the start x minus the end x, so a swipe to the left (positive) shows the next week
     * and a swipe to the right shows the previous one.
     */
    private void fling(int dis) {
        if (dis > 0) {
            goNextWeek(null);
        } else {
            goPreviousWeek(null);
        }
    }


    /**
     * Makes sure the row has its two maps and points the fields at them. A SheetDetail from the
     * server that matches both weekDates[day] and the row's taskID fills a day the maps do not
     * hold yet, so a typed value stands, and its raw hour string is returned while it stands.
     * Otherwise the result is the value in mData, shown via Double.toString, for example 8
     * becomes "8.0", or "" when there is none.
     */
    private String getHour(TimeSheet sheet, int day) {
        // The field mData is pointed at this row's map, so both this method and later callers of
        // the field work on the current row.
        if (sheet.getmData() == null) {
            mData = new HashMap<>();
            sheet.setmData(mData);
        } else {
            mData = sheet.getmData();
        }
        if (sheet.getmDescData() == null) {
            mDescData = new HashMap<>();
            sheet.setmDescData(mDescData);
        } else {
            mDescData = sheet.getmDescData();
        }

        // Only the first record matching both the date and the task counts; the loop stops after
        // it.
        if (sheetDetails != null) {
            for (int i = 0; i < sheetDetails.size(); i++) {
                SheetDetail sheetDetail = sheetDetails.get(i);
                if (sheetDetail.getSheetDate() != null
                        && sheetDetail.getSheetDate().equals(weekDates[day])) {
                    //保存工时
                    if (sheet.getTaskID() != null && sheet.getTaskID().equals(sheetDetail.getTaskId())) {
                        String hour = sheetDetail.getHour();
                        // A day is filled from the server only while it is still empty. This way a
                        // value the user typed survives when the row is bound again after
                        // scrolling.
                        if (StringUtils.isNotBlank(hour) && mData.get(day) == null) {
                            mData.put(day, Double.valueOf(hour));
                        }
                        String desc = sheetDetail.getDesc();
                        if (StringUtils.isNotBlank(desc) && mDescData.get(day) == null) {
                            mDescData.put(day, desc);
                        }
                        // Example: with server hour "7.5" and an empty day, 7.5 is stored and
                        // "7.5" is returned. If the user has typed 6, the stored value is 6.0, the
                        // test fails, and the method falls through to return "6.0".
                        if (mData.get(day) == null || StringUtils.isNotBlank(hour) && mData.get(day).equals(Double.valueOf(hour))) {
                            return hour;
                        }
                        break;
                    }
                }
            }
        }
        if (mData.get(day) != null) {
            // Shows the stored Double as Java formats it, so a typed "8" reads back as "8.0".
            return "" + String.valueOf(mData.get(day));
        }
        return "";
    }

    /**
     * Creates the description map the first time, so the row always ends up with one. Returns ""
     * for a day with no description.
     */
    private String getHourDesc(TimeSheet sheet, int day) {
        if (sheet.getmDescData() == null) {
            mDescData = new HashMap<>();
            sheet.setmDescData(mDescData);
        } else {
            mDescData = sheet.getmDescData();
        }
        if (mDescData != null && mDescData.get(day) != null) {
            return "" + mDescData.get(day);
        } else {
            return "";
        }
    }

    //月份切换
    private void getMonth(int step) {
        // Moves the month label by step using its current text. The selected date then jumps to
        // DateUtils.getWednesdayOfWeek of the previous or next month, passing 3.
        String dateChange = date.getText().toString();
        // 获取新的日期
        final String monthNew = DateUtils.getMonth(dateChange, step);
        date.setText(monthNew);
        Date date;
        if (step == -1) {
            date = DateUtils.getWednesdayOfWeek(DateUtils.getPreviousMonth(this.mSelectedDate), 3);
        } else {
            date = DateUtils.getWednesdayOfWeek(DateUtils.getNextMonth(this.mSelectedDate), 3);
        }
        mSelectedDate = date;
        // The week offset is recomputed from today, so the grid day numbers and every
        // getDate(mCurrentDate, week) call agree with the new mSelectedDate.
        week = DateUtils.getWeeksOfTwoDate(mCurrentDate, mSelectedDate);
        // updateWeekDays needs mAdapter, which refreshView creates on the first reply. initData
        // reloads the rows, and getSwitchWeek rebuilds weekDates for the new week.
        updateWeekDays();
        initData(mSelectedDate);
        getSwitchWeek();
    }

    //移除数据
    private void getRemove(boolean isShow, TimeSheet sheet) {
        // Keeps only details that belong to other tasks. A removed row with no taskID owns no
        // details, so all are kept.
        if (sheetDetails != null && sheetDetails.size() > 0) {
            List<SheetDetail> sheetList = new ArrayList<>();
            for (int i = 0; i < sheetDetails.size(); i++) {
                SheetDetail sheetDetail = sheetDetails.get(i);
                if (sheet.getTaskID() == null || !sheet.getTaskID().equals(sheetDetail.getTaskId())) {
                    sheetList.add(sheetDetail);
                }
            }
            sheetDetails.clear();
            sheetDetails.addAll(sheetList);
        }
        // The row is removed from the list the adapter shares and the list is redrawn at once;
        // nothing is sent to the server until the next save.
        timeSheetList.remove(sheet);
        timeSheetAdapter.notifyDataSetChanged();
        // isShow is true for rows with status 0 or 2, and then the bottom bar is forced visible.
        // For other rows, getListShow decides between the list and the empty placeholder.
        if (isShow) {
            bottomVisible();
        } else {
            getListShow();
        }
    }

    //请求集合数据
    private Map<String, Object> getRequest() {
        // Each per-row list receives exactly one entry per row, so index i in every list describes
        // row i of timeSheetList. The server receives these lists in that aligned order.
        Map<String, Object> requestMap = Constant.queryMap(context, "saveOneTimeSheet");
        requestMap.put("isSubmit", isSubmit + "");
        requestMap.put("sheetDate", DateUtils.getDate(mSelectedDate));
        List<String> taskID = new ArrayList<>();
        List<String> taskTeamID = new ArrayList<>();
        List<String> projectTaskID = new ArrayList<>();
        List<String> departmentTaskID = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> taskNameInput = new ArrayList<>();
        List<String> userID = new ArrayList<>();
        List<String> spaceTime = new ArrayList<>();
        List<String> percent = new ArrayList<>();
        List<String> status = new ArrayList<>();
        List<String> userType = new ArrayList<>();
        List<String> normal = new ArrayList<>();
        List<String> over = new ArrayList<>();
        List<List<String>> normal_weekList = new ArrayList<>();
        // Seven per-day lists back the normal_0 to normal_6, description_0 to description_6 and
        // over_0 to over_6 fields sent in type "1" mode.
        for (int i = 0; i < 7; i++) {
            normal_weekList.add(new ArrayList<String>());
        }
        List<List<String>> desc_weekList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            desc_weekList.add(new ArrayList<String>());
        }
        List<List<String>> over_weekList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            over_weekList.add(new ArrayList<String>());
        }
        List<String> bill = new ArrayList<>();
        List<String> address = new ArrayList<>();
        List<String> isNormal_Tiem = new ArrayList<>();

        if (weekDayBean.type.equals(String.valueOf(2))) {//每日工时
            requestMap.put("saveType", "daily");
        } else {//每周工时
            requestMap.put("saveType", "");
        }
        for (int i = 0; i < timeSheetList.size(); i++) {
            TimeSheet timeSheet = timeSheetList.get(i);
            // Once one row carries canNew, the field stays true for the rest of the activity.
            if (!canNew) {
                canNew = timeSheet.canNew;
            }
            // A row with no status is sent as 0. The local value -1, given to rows added on this
            // screen, passes through parseInt as -1.
            Integer statusEnum = 0;
            if (timeSheet.getTask_status() != null) {
                statusEnum = Integer.parseInt(timeSheet.getTask_status().toString());
            }
            //任务
            taskID.add(timeSheet.getTaskID() != null && !timeSheet.getTaskID().equals("") ? timeSheet.getTaskID().toString() : "0");
            //任务组
            taskTeamID.add("0");
            //项目ID
            projectTaskID.add(timeSheet.getProjectID() != null && !timeSheet.getProjectID().equals("") ? timeSheet.getProjectID().toString() : getPreferences(Constant.KEY_DEPARTID));
            //部门ID
            departmentTaskID.add(timeSheet.departmentID + "");
            //类型
            type.add((timeSheet.getType() != null ? timeSheet.getType() : Constant.CATEGORY_FIVE_TIMEOFF).toString());
            //任务名称
            taskNameInput.add(timeSheet.getTaskName());
            //用户ID
            userID.add(getPreferences(Constant.KEY_USERID));
            //用户时空
            spaceTime.add(config != null && config.traceType == 1 ? timeSheet.spaceTime : "0");
            //进度
            percent.add(StringUtils.isNotBlank(timeSheet.getTask_percent()) ? timeSheet.getTask_percent() : "0");
            //状态
            status.add(statusEnum == null || TextUtils.isEmpty(statusEnum.toString()) ? "0" : statusEnum.toString());
            //用户类型;
            userType.add(timeSheet.getUserType() != null && !timeSheet.getUserType().equals("") ? timeSheet.getUserType().toString() : "0");
            //每天每周组织
            if (weekDayBean.type.equals(String.valueOf(2))) {//每日工时
                // Type "2" sends the single task_normal string per row, with an empty overtime
                // value.
                requestMap.put("saveType", "daily");
                normal.add(timeSheet.getTask_normal());
                over.add("");
            } else {//每周工时
                requestMap.put("saveType", "");
                // A row that never received a map (it was never bound) takes its hours and
                // descriptions directly from sheetDetails. For each day index below
                // dayBeans.size(), the first record matching that day's date and the row's task is
                // used; otherwise "" is added.
                if (timeSheet.getmData() == null) {
                    boolean isEquestdesc = false;
                    for (int j = 0; j < dayBeans.size(); j++) {
                        if (sheetDetails != null) {
                            for (int k = 0; k < sheetDetails.size(); k++) {
                                SheetDetail sheet = sheetDetails.get(k);
                                if (sheet.getSheetDate() != null) {
                                    if (sheet.getTaskId() != null) {
                                        if (sheet.getSheetDate().equals(weekDates[j])
                                                && sheet.getTaskId().equals(timeSheet.getTaskID())) {
                                            String hour = sheet.getHour();
                                            normal_weekList.get(j).add(hour);
                                            desc_weekList.get(j).add(sheet.getDesc());
                                            over_weekList.get(j).add("");
                                            isEquestdesc = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The flag is reset after each day, so the next day starts unmatched.
                        if (!isEquestdesc) {
                            normal_weekList.get(j).add("");
                            desc_weekList.get(j).add("");
                            over_weekList.get(j).add("");
                        } else {
                            isEquestdesc = false;
                        }
                    }
                } else {
                    // For a row with a map, e.g. mData {0:8.0, 2:4.5}, day list 0 gets "8.0", list
                    // 2 gets "4.5", and the other days get "". key == j compares by unboxing the
                    // Integer key.
                    boolean isEquestdesc = false;
                    //一行数据
                    for (int j = 0; j < dayBeans.size(); j++) {
                        //循环找到哪一天
                        for (Integer key : timeSheet.getmData().keySet()) {
                            if (key == j) {
                                normal_weekList.get(j).add(timeSheet.getmData().get(key).toString());
                                // The description map is read alongside mData, because getHour
                                // creates both maps when the row is bound.
                                desc_weekList.get(j).add(timeSheet.getmDescData().get(key) == null ? "" : timeSheet.getmDescData().get(key));
                                isEquestdesc = true;
                                break;
                            }
                        }
                        if (!isEquestdesc) {
                            normal_weekList.get(j).add("");
                            desc_weekList.get(j).add("");
                        } else {
                            isEquestdesc = false;
                        }
                        // Overtime is always sent as empty, one entry per row per day.
                        over_weekList.get(j).add("");
                    }
                }
            }
            //中间不知道是什么，直接填空
            bill.add("false");
            address.add("0");
            isNormal_Tiem.add(isNormal + "");
        }
        requestMap.put("taskID", listToString(taskID));
        requestMap.put("taskTeamID", listToString(taskTeamID));
        requestMap.put("projectTaskID", listToString(projectTaskID));
        requestMap.put("departmentTaskID", listToString(departmentTaskID));
        requestMap.put("type", listToString(type));
        requestMap.put("taskNameInput", listToString(taskNameInput));
        requestMap.put("userID", listToString(userID));
        requestMap.put("spaceTime", listToString(spaceTime));
        requestMap.put("percent", listToString(percent));
        requestMap.put("status", listToString(status));
        requestMap.put("userType", listToString(userType));
        // Type "2" sends the flat normal and over lists. Other types send the seven per-day
        // triples instead.
        if (weekDayBean.type.equals(String.valueOf(2))) {//每日工时
            requestMap.put("normal", listToString(normal));
            requestMap.put("over", listToString(over));
        } else {
            for (int i = 0; i < 7; i++) {
                requestMap.put("normal_" + i, listToString(normal_weekList.get(i)));
                requestMap.put("description_" + i, listToString(desc_weekList.get(i)));
                requestMap.put("over_" + i, listToString(over_weekList.get(i)));
            }
        }
        requestMap.put("bill", listToString(bill));
        requestMap.put("address", listToString(address));
        requestMap.put("isNormal", listToString(isNormal_Tiem));
        return requestMap;
    }

    //日期切换
    private void getSwitchWeek() {
        // The week is rebuilt from its first day (argument 0) of mSelectedDate, so the indices of
        // weekDates line up with the day inputs.
        weekDates = DateUtils.getDateWeek(DateUtils.getFirstDayOfWeek(mSelectedDate, 0));
        clearTimeSheetList();
    }

    //初始化列表适配器
    private void getTimeAdapter() {
        // The adapter is created and attached only once, over the shared timeSheetList. Later
        // calls just redraw the rows and refresh the bars through getStatus.
        if (timeSheetAdapter == null) {
            timeSheetAdapter = new BaseQuickAdapter<TimeSheet, BaseViewHolder>(R.layout.item_timesheet, timeSheetList) {
                @Override
                protected void convert(final BaseViewHolder holder, final TimeSheet timeSheet) {
                    bindItem(holder, timeSheet);
                }

                protected void bindItem(final BaseViewHolder holder, final TimeSheet timeSheet) {
                    holder.setText(R.id.time_title, timeSheet.getTaskName());
                    final TextView timeStatus = (TextView) holder.getView(R.id.time_status);
                    // Types 2 and 4 get a marker icon next to the progress text. The row click
                    // handler refuses to open the same types.
                    if (timeSheet.getType() == 2 || timeSheet.getType() == 4) {
                        timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.timesheet_convention), null);
                    } else {
                        timeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    holder.setText(R.id.time_project, timeSheet.getPtName());//项目或组织
                    //显示进度
                    holder.setText(R.id.time_status, StringUtils.isNotBlank(timeSheet.getTask_percent()) ? timeSheet.getTask_percent() + "%" : "");
                    holder.setTextColor(R.id.time_status, timeSheet.canUpdateProgress ? ContextCompat.getColor(mContext, R.color.colorPPM) : ContextCompat.getColor(mContext, R.color.colorValue));
                    // A row with neither a start date nor a task_normal value takes getHours as
                    // its daily value (or "" when that is null). After this, task_normal is
                    // non-null, so the step does not run again.
                    if (timeSheet.startDate == null && timeSheet.getTask_normal() == null) {
                        timeSheet.setTask_normal(timeSheet.getHours() == null ? "" : timeSheet.getHours());
                    }
                    // 显示工时
                    holder.setText(R.id.time_normal_hours, timeSheet.getTask_normal() != null && !timeSheet.getTask_normal().equals("") ? timeSheet.getTask_normal() + "" + mContext.getString(R.string.hour) : timeSheet.getTask_normal());
                    //显示状态
                    if (timeSheet.getTask_status() != null) {
                        switch (timeSheet.getTask_status()) {
                            case 0:
                                holder.setTextColor(R.id.time_normal_hours, ContextCompat.getColor(context, R.color.value_color));
                                break;
                            case 1:
                                holder.setTextColor(R.id.time_normal_hours, ContextCompat.getColor(context, R.color.cffa80d));
                                break;
                            case 2:
                                holder.setTextColor(R.id.time_normal_hours, ContextCompat.getColor(context, R.color.cef5250));
                                break;
                            case 3:
                                holder.setTextColor(R.id.time_normal_hours, ContextCompat.getColor(context, R.color.c68d383));
                                break;
                            default:
                                break;
                        }
                    } else {
                        holder.setTextColor(R.id.time_normal_hours, ContextCompat.getColor(context, R.color.c8896a8));
                    }

                    //输入框
                    final LinearLayout timeSheetLayouts = (LinearLayout) holder.getView(R.id.timeSheet_layout);
                    // Holders are recycled, so the inputs are rebuilt on every bind. Removing the
                    // old views also drops the watchers that setPricePoint attached to them.
                    timeSheetLayouts.removeAllViews();//清除数据
                    final LinearLayout time_descLayout = (LinearLayout) holder.getView(R.id.time_desc_layout);
                    final EditText time_descNormal = (EditText) holder.getView(R.id.time_desc_normal);
                    // Type "1" builds one input per entry of weekDayBean.data, and the loop index
                    // is the day key used in the row's maps.
                    if (weekDayBean.type.equals(String.valueOf(1))) {
                        // false for rows with status 1 or 3. Their inputs can be neither focused
                        // nor clicked and are shown in the read-only colour.
                        final boolean equestDesc = isClickableWeek(timeSheet);
                        timeSheetLayouts.setVisibility(View.VISIBLE);
                        for (int k = 0; k < weekDayBean.data.size(); k++) {
                            final TimeSheetWeekDayBean.DataBean dataBean = weekDayBean.data.get(k);
                            final int day = k;
                            //周
                            EditText timesheetNormal = (EditText) View.inflate(mContext, R.layout.time_sheet_hour, null);
                            timesheetNormal.setHint(dataBean.getDay());
                            timesheetNormal.setGravity(Gravity.CENTER);
                            Display display = getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            // Each input takes one seventh of the screen width by integer
                            // division. For example, a 1080px screen gives 154px inputs.
                            int linearLayoutWidth = size.x / 7;
                            int linearLayoutHeight = (int) mContext.getResources().getDimension(R.dimen.list_item_height);
                            timesheetNormal.setWidth(linearLayoutWidth);
                            timesheetNormal.setHeight(linearLayoutHeight);
                            timeSheetLayouts.addView(timesheetNormal);
                            timesheetNormal.setClickable(equestDesc);
                            timesheetNormal.setFocusable(equestDesc);
                            if (!equestDesc) {
                                timesheetNormal.setTextColor(ContextCompat.getColor(mContext, R.color.value_color));
                            }
                            // The text is set before setPricePoint adds its watcher, so filling
                            // the input does not run the length trimming or write back into the
                            // maps.
                            timesheetNormal.setText(getHour(timeSheet, day));
                            //将每个周的输入框装入到后面写死的输入框组中
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(linearLayoutWidth, linearLayoutHeight);
                            int leftMarginPX = (int) mContext.getResources().getDimension(R.dimen.dp1);
                            linearParams.setMargins(leftMarginPX, 0, 0, 0);
                            timesheetNormal.setLayoutParams(linearParams);
                            //限制长度
                            setPricePoint(timesheetNormal, day, timeSheet);
                            //输入框监听
                            setChangeListener(timesheetNormal, time_descNormal, time_descLayout, timeSheet, day);
                            //描述框子
                            time_descLayout.setVisibility(View.GONE);
                            // All day inputs share one description field, and its tag records the
                            // day it edits. After the loop the tag holds the last day, until an
                            // input gains focus and setChangeListener retags it.
                            time_descNormal.setTag(day);

                            // Only locked rows, and only when companyType is present, get a tap
                            // handler. It opens the shared description field read-only with that
                            // day's stored text.
                            if (!equestDesc && weekDayBean.companyType != null) {
                                timesheetNormal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        time_descLayout.setVisibility(View.VISIBLE);
                                        time_descNormal.setText(getHourDesc(timeSheet, day));
                                        time_descNormal.setFocusable(equestDesc);
                                        if (!equestDesc) {
                                            time_descNormal.setTextColor(ContextCompat.getColor(mContext, R.color.value_color));
                                            time_descNormal.setHint("");
                                        } else {
                                            time_descNormal.setHint(R.string.canNotOpen);
                                        }
                                    }
                                });
                            }

                        }
                        //描述监听
                        setDescPoint(time_descNormal, timeSheet);
                        timeSheetLayouts.setTag(holder.getAdapterPosition());
                    } else {
                        //日
                        final boolean clickableDay = isClickableDay(timeSheet);
                        View timeSheetWeek = View.inflate(mContext, R.layout.timesheet_week, null);
                        EditText timeNormal = (EditText) timeSheetWeek.findViewById(R.id.time_normal);
                        TextView timeweek = (TextView) timeSheetWeek.findViewById(R.id.time_week);
                        timeweek.setTextColor(ContextCompat.getColor(mContext, R.color.label_color));
                        timeSheetLayouts.addView(timeSheetWeek);
                        timeNormal.setClickable(clickableDay);
                        timeNormal.setFocusable(clickableDay);
                        timeNormal.setEnabled(clickableDay);
                        if (!clickableDay) {
                            timeNormal.setTextColor(ContextCompat.getColor(mContext, R.color.colorValue));
                        }
                        timeNormal.setText(timeSheet.getTask_normal());
                        // Day 0 is passed only to fill the parameter; in this mode the watcher
                        // writes task_normal and ignores the day.
                        setPricePoint(timeNormal, 0, timeSheet);
                        // Null description views mean focus only moves the cursor, because
                        // setChangeListener returns before touching the description.
                        setChangeListener(timeNormal, null, null, null, 0);
                    }

                    // Taps on the progress text are sent to the child-click listener set below,
                    // which opens the progress dialog.
                    holder.addOnClickListener(R.id.time_status);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recorded before anything else, so a later result code 0 can replace
                            // this exact row.
                            positionIdx = holder.getAdapterPosition();
                            boolean isBool = timeSheet.getType() == 2 || timeSheet.getType() == 4;
                            // Rows without a task id, or of type 2 or 4, only show a toast instead
                            // of opening the task editor.
                            if (timeSheet.getTaskID() == null || isBool) {//非项目任务
                                ToastShow.MidToast(R.string.canNotOpen);
                                return;
                            }
                            Intent intent = new Intent(mContext, TaskEditActivity.class);
                            Task task = new Task();
                            task.setId(timeSheet.getTaskID());
                            intent.putExtra("task", task);
                            intent.putExtra("isChangePercent", true);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public int getItemViewType(int position) {
                    TimeSheet timeSheet = timeSheetList.get(position);
                    if (isClickableDay(timeSheet)) {
                        return VIEWTYPE_HAVE;
                    }
                    return VIEWTYPE_NONE;
                }
            };
            // Tapping the progress text of a row that canUpdateProgress opens TimeSheetDialog with
            // the current percent. The chosen value is written into the row and straight into the
            // tapped TextView, without a full redraw.
            timeSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                    final TimeSheet timeSheet = (TimeSheet) adapter.getItem(position);
                    if (timeSheet.getTaskID() == null) {
                        ToastShow.MidToast(R.string.canNotOpen);
                        return;
                    }
                    if (timeSheet.canUpdateProgress) {
                        TimeSheetDialog timeSheetDialog = new TimeSheetDialog(TimeSheetActivity.this, timeSheet.getTask_percent(), timeSheet.getTaskID());
                        timeSheetDialog.show();
                        timeSheetDialog.setOnButtonClick(new TimeSheetDialog.OnButtonClick() {
                            @Override
                            public void onClick(double percent) {
                                // The double is stored through string concatenation, so choosing
                                // 50 stores "50.0".
                                timeSheet.setTask_percent(percent + "");
                                ((TextView) view).setText(percent + "%");
                            }
                        });
                    }
                }
            });
            recyclerView.setAdapter(timeSheetAdapter);
        }
        timeSheetAdapter.notifyDataSetChanged();
        // Runs after every bind pass so the add icon, bottom bar and empty placeholder match the
        // current rows and week statuses.
        getStatus();
    }

    //导入任务
    private void importSheetListTask(Date mSelectedDate) {
        // Asks the server for rows to import for the selected week. Each returned row is cleared
        // of hours and appended unless TimeSheet.equals finds it already in the list.
        Map<String, Object> key = Constant.queryMap(context, "importOnFinishedTask");
        key.put("sheetDate", DateUtils.getDate(mSelectedDate));
        GlobalAPIMine.importSheetListTask(key, new HttpCallback<TimeSheetImportTaskResult>() {
            @Override
            public void onSuccess(TimeSheetImportTaskResult response) {
                List<TimeSheet> data = response.data;
                // The rows arrive with no typed hours, so task_normal is set to "" before they are
                // shown.
                for (int i = 0; i < data.size(); i++) {
                    TimeSheet timeSheet = data.get(i);
                    timeSheet.setTask_normal("");
                    if (!timeSheetList.contains(timeSheet)) {
                        timeSheetList.add(timeSheet);
                    }
                }
                getTimeAdapter();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
            }

            @Override
            public void onError(int errorCode, TimeSheetImportTaskResult response) {
                // Only onError reports a network error; onException shows nothing.
                setNetworkError();
            }
        });
    }

    //初始化时间轴
    private void initData(Date mSelectedDate) {
        // The week is fetched by the given date. Each of the three callbacks stops the
        // pull-to-refresh spinner and dismisses the progress dialog that callers may have opened.
        // Only onSuccess replaces weekDayBean and rebinds.
        Map<String, Object> time = Constant.queryMap(context, "timeSheetData");
        time.put("sheetDate", DateUtils.getDate(mSelectedDate) + "");
        GlobalAPIMine.getTimeSheet(time, new HttpCallback<TimeSheetWeekDayBean>() {
            @Override
            public void onSuccess(TimeSheetWeekDayBean response) {
                weekDayBean = response;
                refreshView(weekDayBean);
                refreshLayout.finishRefresh();
                dimissProgressDialog();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                refreshLayout.finishRefresh();
                dimissProgressDialog();
            }

            @Override
            public void onError(int errorCode, TimeSheetWeekDayBean response) {
                refreshLayout.finishRefresh();
                dimissProgressDialog();
            }
        });
    }

    //设置默认值
    private void initView() {
        // mCurrentDate must be set before weekDates and currentWeekDays, because both are derived
        // from it. The grid is inflated here but only added to the flipper when the first reply
        // reaches refreshView.
        activity = this;
        setTitle(R.string.mine_time_sheet);
        common_right_image.setImageResource(R.drawable.icon_add);
        mCurrentDate = new Date();
        mSelectedDate = mCurrentDate;
        mGestureDetector = new GestureDetector(context, this);
        weekDates = DateUtils.getDateWeek(DateUtils.getFirstDayOfWeek(mSelectedDate, 0));
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);//列表项右侧滑动菜单
        // Handles a tap on a swipe-menu item. Position 0 is the only delete item, and it asks for
        // confirmation before removing the row locally.
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();  //关闭被点击的菜单。
                int direction = menuBridge.getDirection(); // LEFT或者RIGHT。
                final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition();
                if (menuPosition == 0) {//第一个菜单
                    // The row is read by adapter position when the menu is tapped, then captured
                    // for the confirm callback.
                    final TimeSheet sheet = timeSheetList.get(adapterPosition);
                    new AppAlertDialog(activity).builder().setTitle(activity.getResources().getString(R.string.hint)).setMessage(activity.getResources().getString(R.string.sure_to_delete)).setPositiveButton(activity.getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bottom-bar decision is taken from the row's status before the
                            // row is removed.
                            boolean isShow = isRemoveBottomShow(sheet);
                            getRemove(isShow, sheet);
                        }
                    }).setNegativeButton(activity.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }//recyclerview右侧菜单
        });
        mGridView = (GridView) View.inflate(this, R.layout.waiting_approval_time_sheet_grid, null);
        // Filled before setDateText; refreshView later hands it to the grid adapter the first
        // time.
        currentWeekDays = DateUtils.getWeekDays(mCurrentDate);// 获取周一到周日的日期
        setDateText();
    }

    //日是否可选
    private boolean isClickableDay(TimeSheet sheet) {
        // Rows with status 1 or 3 are locked for input. Any other status, including -1 for rows
        // added locally, stays editable.
        return sheet.getTask_status() != 1 && sheet.getTask_status() != 3;//经理提交或提交过的都不能选
    }

    //周是否可选
    private boolean isClickableWeek(TimeSheet sheet) {
        // Same rule as isClickableDay, but a row with no status counts as editable.
        return !(sheet.getTask_status() != null && (sheet.getTask_status() == 1 || sheet.getTask_status() == 3));
    }

    //实施中
    private boolean isImplement() {
        // Decides whether the week may be edited. For type "1", the first day with status 1 or 3
        // makes the answer depend on whether any day has status 2. For example, statuses 3,3,2
        // give true and 1,0,0 give false. With no such day, the answer is true.
        if (dayBeans != null) {
            for (int i = 0; i < dayBeans.size(); i++) {
                TimeSheetWeekDayBean.DataBean dataBean = dayBeans.get(i);
                if (weekDayBean.type.equals(String.valueOf(1))) {//每周工时
                    if (dataBean.getStatus() == 1 || dataBean.getStatus() == 3) {
                        //经理提交或提交过
                        for (int j = 0; j < dayBeans.size() & dayBeans != null; j++) {
                            if (dayBeans.get(j).getStatus() == 2) {//驳回
                                return true;
                            }
                        }
                        return false;
                    }
                } else {//每日工时
                    // For other types, date2 is the i-th day of the displayed week. The week is
                    // editable unless the selected day's status is 1 or 3.
                    Date date = DateUtils.getDate(mCurrentDate, week);
                    Date date2 = DateUtils.getDateFromFirstDayOfWeek(date, i);
                    //判断当前升序
                    if (mSelectedDate.compareTo(date2) == 0) {
                        if (dataBean.getStatus() == 1 || dataBean.getStatus() == 3) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    //是否删除
    private boolean isRemoveBottomShow(TimeSheet timeSheet) {
        // Rows with status 0 or 2 keep the bottom bar visible once deleted.
        return timeSheet.getTask_status() == 0 || timeSheet.getTask_status() == 2;
    }

    //验证工时范围
    private boolean isVerification() {
        // The limit string holds a lower and an upper bound separated by a comma. The weekly or
        // the daily pair is chosen by weekDayBean.type, and the toast text is built around both
        // bounds.
        String string = weekDayBean.type.equals(String.valueOf(1)) ? weekDayBean.effectTimeOneWeek : weekDayBean.effectTimeOneDay;
        String[] split = string.split(",");
        String s1 = getString(R.string.time_limit);
        String s2 = getString(R.string.time_limit1);
        String s3 = getString(R.string.time_limit2);
        String log = split[0];
        String log2 = split[1];
        String messageSB = s1 + log + s2 + log2 + s3;
        double doubleLog = Double.parseDouble(log);
        double doubleLog2 = Double.parseDouble(log2);
        double hour = 0.0;
        for (int i = 0; i < timeSheetList.size(); i++) {
            TimeSheet timeSheet = timeSheetList.get(i);
            // Hours from locked rows (status 1 or 3) are not counted toward the limit. A weekly row
            // counts the hours it holds for each day.
            if (timeSheet.getTask_status() == null || (timeSheet.getTask_status() != 1 && timeSheet.getTask_status() != 3)) {
                // In type "1" a row adds every value in its map. For example, {0:8.0, 1:7.5}
                // counts 15.5 hours. Other rows add their task_normal.
                if (weekDayBean.type.equals(String.valueOf(1)) && timeSheet.getmData() != null) {
                    for (Double dayHour : timeSheet.getmData().values()) {
                        hour += dayHour;
                    }
                } else if (!TextUtils.isEmpty(timeSheet.getTask_normal())) {
                    hour += Double.parseDouble(timeSheet.getTask_normal());
                }
            }
        }
        // An empty list passes without changing isNormal.
        if (timeSheetList.size() == 0) {
            return true;
            //检验基准
        } else if (hour > 0) {
            isNormal = true;
        } else {
            isNormal = false;
        }
        // The total is checked against both bounds with MyUtils.comparDouble. A failing check
        // shows the limit toast (unless isFastClick suppresses it) and blocks the submit.
        if (MyUtils.comparDouble(doubleLog2, hour) || MyUtils.comparDouble(hour, doubleLog)) {
            if (!ToastShow.isFastClick()) {
                ToastShow.MidToast(messageSB);
            }
            return false;
        }
        return true;
    }

    private void refreshView(TimeSheetWeekDayBean response) {
        // dayBeans is replaced before the grid redraws, because each cell reads its status from it
        // by position.
        dayBeans = response.data;
        //初始化每天状态
        if (mAdapter == null) {
            // The first reply creates the grid adapter and adds the grid to the flipper once.
            // Later replies only redraw it.
            mAdapter = new GridViewAdapter(currentWeekDays);// 设置日历适配器
            mGridView.setAdapter(mAdapter);
            mViewFlipper.addView(mGridView);// 将网格视图加到容器中
        } else {
            mAdapter.notifyDataSetChanged();
        }
        //时间轴清空
        this.timeSheetList.clear();
        sheetDetails.clear();
        // The list is filled again only when all three parts are present. Otherwise it stays empty,
        // the adapter is only notified, and getStatus is not run.
        if (response.timeSheetInfo != null && response.timeSheetInfo.timeSheetData != null && response.timeSheetInfo.sheetDetails != null) {
            this.timeSheetList.addAll(response.timeSheetInfo.timeSheetData);
            this.sheetDetails.addAll(response.timeSheetInfo.sheetDetails);
            config = response.timeSheetInfo.config;
            getTimeAdapter();
        } else if (timeSheetAdapter != null) {
            timeSheetAdapter.notifyDataSetChanged();
        }
    }

    //保存时间轴
    private void saveOneTimeSheet() {
        // The progress dialog stays up until a callback dismisses it. On success the week is
        // reloaded, which also replaces any typed values with what the server now holds.
        showProgressDialog(true);
        Map<String, Object> request = getRequest();
        LogUtils.mapLog(request);
        GlobalAPI.commonAPI(request, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel response) {
                // Re-enabling the buttons undoes buttonOperation, whichever way the request ends.
                setButtonClick(true);
                initData(mSelectedDate);
                clearTimeSheetList();
                if (!ToastShow.isFastClick()) {
                    ToastShow.MidToast(operationMessage);
                }
                dimissProgressDialog();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                // Both failure paths call the base class's setSuccess and leave the typed values
                // on screen.
                setSuccess();
                dimissProgressDialog();
                setButtonClick(true);
            }

            @Override
            public void onError(int errorCode, CallModel response) {
                setSuccess();
                dimissProgressDialog();
                setButtonClick(true);
            }
        });

    }

    //设置点击状态
    private void setButtonClick(boolean clickable) {
        // Only clickability changes; the buttons keep their look while a save is running.
        buttonSave.setClickable(clickable);
        buttonApprove.setClickable(clickable);
    }

    //设置监听
    private void setChangeListener(final EditText etData,
                                   final EditText etDesc, final LinearLayout descLayout,
                                   final TimeSheet sheet, final int day) {
        // When an input gains focus, the cursor moves to the end of its text. If a description
        // field exists, it is tagged with this input's day.
        etData.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    etData.setSelection(etData.getText().toString().length());
                    //每日工时没有描述框
                    if (etDesc != null) {
                        // The tag is set before the description text is filled, so the description
                        // watcher writes the echoed text back into the same day.
                        etDesc.setTag(day);
                    }
                    // The description field is revealed only when companyType is not blank. Type
                    // "2" inputs pass no layout and return here.
                    if (StringUtils.isNotBlank(weekDayBean.companyType)) {
                        if (descLayout == null) {
                            return;
                        }
                        LogUtils.d("66666");
                        descLayout.setVisibility(View.VISIBLE);
                        etDesc.setText(getHourDesc(sheet, day));
                    }
                } else {
                    // Losing focus clears it explicitly, so the next input can take it.
                    etData.clearFocus();
                }
            }
        });
    }

    //时间
    private void setDateText() {
        // The label shows the month of the date week weeks away from today, so it follows the week
        // offset rather than mSelectedDate.
        Date date = DateUtils.getDate(mCurrentDate, week);
        String month = DateUtils.getMonth(date, 0);
        this.date.setText(month);

    }

    //描述监听
    private void setDescPoint(final EditText etData, final TimeSheet sheet) {
        // The previous watcher is kept under the R.id.time_desc_normal tag key. Removing it stops
        // a recycled field from writing into the row it showed before.
        TextWatcher oldWatcher = (TextWatcher) etData.getTag(R.id.time_desc_normal);
        if (oldWatcher != null) {
            etData.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempStr = s.toString().trim();
                // The day comes from the tag and the map from the row this watcher was set for. In
                // daily mode nothing is stored.
                int day = (int) etData.getTag();
                Map<Integer, String> descData = sheet.getmDescData();
                if (weekDayBean.type.equals(String.valueOf(1))) {//每周工时
                    // An empty description removes the day from the map instead of storing "", so
                    // getRequest sends "" for it.
                    if (!TextUtils.isEmpty(tempStr)) {
                        descData.put(day, tempStr);
                    } else {
                        if (descData.get(day) != null) {
                            descData.remove(day);
                        }
                    }
                }
            }

        };
        // Saved under the same key, so the next bind of this field can find and remove it.
        etData.setTag(R.id.time_desc_normal, watcher);
        etData.addTextChangedListener(watcher);
    }

    //工时改变监听
    private void setPricePoint(final EditText etData, final int day, final TimeSheet sheet) {
        // No old watcher needs removing, because every bind inflates a new input for this watcher.
        etData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempStr = s.toString().trim();

                // A leading "." becomes "0.", so ".5" turns into "0.5". setText runs this watcher
                // again with the new text, so this pass stops here.
                if (s.toString().startsWith(".")) {
                    etData.setText("0" + s.toString());
                    etData.setSelection(2);
                    return;
                }
                //保留一位小数
                int posDot = tempStr.indexOf(".");
                if ((tempStr.length() - posDot - 1) > ACCURACYNUM) {
                    if (posDot > 0) {
                        s.delete(posDot + ACCURACYNUM + 1, posDot + ACCURACYNUM + 2);
                    }
                }
                //不超过3位数
                if (s.toString().length() >= INTMAX) {
                    if (posDot > 0) {
                        if (s.toString().length() >= DOUBLEMAX) {
                            s.delete(DOUBLEMAX, s.toString().length());
                        }
                    } else {
                        s.delete(INTMAX - 1, s.toString().length());
                    }
                }


                String sad = s.toString();
                // Type "1" keeps hours in the row's own map under the input's day, creating the
                // map on first use.
                if (weekDayBean.type.equals(String.valueOf(1))) {//每周工时
                    if (sheet.getmData() == null) {
                        mData = new HashMap<>();
                        sheet.setmData(mData);
                    } else {
                        mData = sheet.getmData();
                    }
                    if (!TextUtils.isEmpty(sad)) {
                        Double aDouble = Double.parseDouble(sad);
                        mData.put(day, aDouble);
                    } else {
                        // Clearing an input also drops the matching server records for that day
                        // and task. Otherwise getHour would refill the empty day from them on the
                        // next bind.
                        mData.remove(day);
                        for (int i = sheetDetails.size() - 1; i >= 0; i--) {
                            SheetDetail detail = sheetDetails.get(i);
                            if (detail.getSheetDate() != null && detail.getSheetDate().equals(weekDates[day])
                                    && sheet.getTaskID() != null && sheet.getTaskID().equals(detail.getTaskId())) {
                                sheetDetails.remove(i);
                            }
                        }
                    }
                } else {
                    // In the single-input mode, zero is stored as empty, so "0" and "0.0" become
                    // "" while "0.5" is kept.
                    if (sad.equals("0") || sad.equals("0.0")) {
                        sad = "";
                    }
                    sheet.setTask_normal(sad);
                }
            }

        });

    }

    /***
     * 显示新增菜单
     */
    private void showEdit() {
        // The menu is built from the server's menus. Menu ids 1 to 3 open a child screen with
        // request code 0, ids 4 and 5 import rows directly, and any other id does nothing.
        if (weekDayBean.menus != null) {
            final List<MenusItem> menus = weekDayBean.menus;
            List<String> names = new ArrayList<>();
            for (int i = 0; i < menus.size(); i++) {
                names.add(menus.get(i).name);
            }
            final String[] stringItems = new String[names.size()];
            names.toArray(stringItems);
            ActionSheet.getActionSheet(this, stringItems, new ActionSheet.OnItemClick() {
                @Override
                public void itemClick(String item, int position) {
                    Intent intent = null;
                    switch (menus.get(position).id) {//1表示增加任务，2表示新建任务，3表示常规事务，4、5表示导入任务
                        case 1://增加任务
                            intent = new Intent(activity, TasksAddActivity.class);
                            intent.putExtra("sheetDate", DateUtils.getDate(mSelectedDate));
                            // The current rows are passed to TasksAddActivity; ArrayList is
                            // Serializable, so the cast holds.
                            intent.putExtra("timeSheetList", (Serializable) timeSheetList);
                            break;
                        case 2://新建任务
                            intent = new Intent(activity, TaskNewActivity.class);
                            intent.putExtra("isTimeSheet", true);
                            break;
                        case 3:
                            // 本次查询结果值（针对日常工时）
                            intent = new Intent(activity, RoutineAffairsActivity.class);
                            intent.putExtra("checkTime", (Serializable) checkTimeList);
                            break;
                        case 4:
                        case 5:
                            importSheetListTask(mSelectedDate);
                            break;
                    }
                    if (intent != null) {
                        startActivityForResult(intent, 0);
                    }
                }
            }).show();
        }

    }


    /**
     * 更新周日期，周历中使用
     */
    protected void updateWeekDays() {
        // Relies on mAdapter, which refreshView creates on the first reply.
        weekDays = DateUtils.getWeekDays(mCurrentDate, week);
        mAdapter.setDays(weekDays);
        mAdapter.notifyDataSetChanged();
    }

    //隐藏底部
    public void bottomGone() {
        time_bottom.setVisibility(View.GONE);
    }

    //显示底部
    public void bottomVisible() {
        time_bottom.setVisibility(View.VISIBLE);
    }

    //显示表
    public void getListShow() {

        // With no rows, the list is hidden, the empty placeholder is shown, and the bottom bar is
        // hidden too.
        if (timeSheetList.size() == 0) {//没数据隐藏，有数据显示
            linear_content.setVisibility(View.GONE);
            linear_empty.setVisibility(View.VISIBLE);
            bottomGone();
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
    }

    //状态
    public void getStatus() {
        // The add icon depends only on the server's funs.canNew flag, unless isImplement then
        // hides it.
        if (weekDayBean != null && weekDayBean.funs != null && weekDayBean.funs.canNew) {
            common_right_image.setVisibility(View.VISIBLE);
        } else {
            common_right_image.setVisibility(View.GONE);
        }

        // A week that isImplement rejects hides both the add icon and the bottom bar. Otherwise
        // the bar is shown only when there are rows.
        if (isImplement()) {
            if (timeSheetList.size() > 0) {
                bottomVisible();
            } else {
                bottomGone();//隐藏底部栏
            }
        } else {
            common_right_image.setVisibility(View.GONE);
            bottomGone();//底部没数据，没选项，隐藏
        }
        getListShow();
    }

    // ——————————————————————————————————————————————————————————————————————————————————————————————
    // ——————————————————————————————————————————— 点击事件 ——————————————————————————————————————————
    // ——————————————————————————————————————————————————————————————————————————————————————————————

    @OnClick(R.id.common_right_image)//右侧图片点击事件
    public void goAdd(View view) {
        showEdit();
    }

    @OnClick(R.id.time_approve)//提交按钮
    public void goApprove(View view) {
        // Only the approve path checks the hour limits. buttonOperation must run before the save,
        // because getRequest reads isSubmit.
        if (isVerification()) {
            buttonOperation(true, R.string.approve_succeed);
            saveOneTimeSheet();
        }
    }

    @OnClick(R.id.left_next_arrow_btn)
    public void goNextMonth(View view) {
        // The dialog opened here is dismissed by the initData callbacks that getMonth triggers.
        showProgressDialog(true);
        getMonth(1);
    }

    @OnClick(R.id.left_next_btn)
    public void goNextWeek(View view) {
        // week and mSelectedDate move together by seven days, so the grid's derived dates stay in
        // step with the selected day.
        week++;
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        mSelectedDate = DateUtils.getDateAddDays(mSelectedDate, 7);// 获取下周同一天的日期
        updateWeekDays();
        weekDays = DateUtils.getWeekDays(mCurrentDate, week);
        mAdapter.setDays(weekDays);
        // The flipper plays the push-left animation. The grid content itself comes from the new
        // weekDays.
        mViewFlipper.showPrevious();
        setDateText();
        showProgressDialog(true);
        // The rows are fetched for the new date, and getSwitchWeek rebuilds weekDates and clears
        // the child-screen lists.
        initData(mSelectedDate);
        getSwitchWeek();
    }

    @OnClick(R.id.right_previous_arrow_btn)
    public void goPreviousMonth(View view) {
        showProgressDialog(true);
        getMonth(-1);
    }

    @OnClick(R.id.right_previous_btn)
    public void goPreviousWeek(View view) {
        // Mirrors goNextWeek: offset and selected date go back one week, with the push-right
        // animation.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        week--;
        mSelectedDate = DateUtils.getDateAddDays(mSelectedDate, -7); // 获取上周同一天的日期
        updateWeekDays();
        weekDays = DateUtils.getWeekDays(mCurrentDate, week);
        mViewFlipper.showNext();
        setDateText();
        mAdapter.setDays(weekDays);
        showProgressDialog(true);
        initData(mSelectedDate);
        getSwitchWeek();
    }

    @OnClick(R.id.time_save)
    public void goSave(View view) {
        // Saving skips isVerification and sends isSubmit false.
        buttonOperation(false, R.string.save_succeed);
        saveOneTimeSheet();
    }

    @OnClick(R.id.common_today)
    public void goToday(View view) {
        String today = DateUtils.getMonth(mCurrentDate, 0);
        this.date.setText(today);
        // Resets the offset and the selected date together, so the grid and label return to the
        // week that holds today.
        this.week = 0;
        this.mSelectedDate = mCurrentDate;
        this.weekDays = DateUtils.getWeekDays(mCurrentDate, 0);
        mAdapter.setDays(weekDays);
        showProgressDialog(true);
        initData(mSelectedDate);
        getSwitchWeek();
    }

    // ——————————————————————————————————————————————————————————————————————————————————————————————
    // ——————————————————————————————————————————— 监听 ——————————————————————————————————————————
    // ——————————————————————————————————————————————————————————————————————————————————————————————

    public void initListener() {
        // Touches on the grid go to the gesture detector, so a fling across it changes the week
        // through onFling.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a day only selects it when weekDayBean.type is "2". weekDates is not
                // rebuilt because the day stays in the same week.
                if (weekDayBean.type.equals(String.valueOf(2))) {//每日工时
                    Date date = DateUtils.getDate(mCurrentDate, week);
                    Date date2 = DateUtils.getDateFromFirstDayOfWeek(date, position);
                    mSelectedDate = date2;
                    initData(mSelectedDate);
                    clearTimeSheetList();
                }
            }
        });
        // Pull-to-refresh reloads the selected date, and the initData callbacks end the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新事件
                initData(mSelectedDate);
                refreshlayout.setNoMoreData(false);
            }
        });
    }
// ——————————————————————————————————————————————————————————————————————————————————————————————
// ——————————————————————————————————————————— 基类调用 ——————————————————————————————————————————
// ——————————————————————————————————————————————————————————————————————————————————————————————

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code, not the request code; a result with no data is
        // ignored.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    // Each added task becomes a row with status -1, which keeps it editable. The
                    // "%" is stripped from its percent, so "40%" is stored as "40". Duplicates are
                    // skipped through TimeSheet.equals.
                    addedTasks = (List<Task>) data.getSerializableExtra("tasksAdd");
                    for (int k = 0; k < addedTasks.size(); k++) {
                        Task task = addedTasks.get(k);
                        TimeSheet timeSheet = new TimeSheet();
                        timeSheet.setTaskID(task.getId());
                        timeSheet.setPtName(StringUtils.isNotBlank(task.projectName) ? task.projectName : task.departmentName);
                        timeSheet.setTaskName(task.name);
                        timeSheet.setProjectID(task.projectID);
                        timeSheet.departmentID = task.departmentID;
                        timeSheet.setTask_statusName(getString(R.string.submitted));//提交
                        timeSheet.setTask_percent(task.percent.replace("%", ""));
                        timeSheet.setType(Integer.parseInt(task.getCategory()));
                        timeSheet.setTask_status(-1);
                        timeSheet.canUpdateProgress = task.canUpdateProgress;
                        //防止有重复得数据进行筛选，不显示 。
                        if (!timeSheetList.contains(timeSheet)) {
                            timeSheetList.add(timeSheet);
                        }
                    }
                    break;
                case 2:
                    // A newly created task row is added without a duplicate check. Its canNew flag
                    // is later picked up by getRequest.
                    TimeSheet timeSheet = (TimeSheet) data.getSerializableExtra("timeSheet");
                    timeSheet.canUpdateProgress = true;
                    timeSheet.setTask_status(-1);
                    timeSheet.canNew = true;
                    timeSheetList.add(timeSheet);
                    break;
                case 3:
                    // Each routine item becomes a type 2 row under the department name and id
                    // stored in preferences.
                    checkTimeList = (List<TimeType.TimeData>) data.getSerializableExtra("checkTime");
                    for (int i = 0; i < checkTimeList.size(); i++) {
                        TimeType.TimeData checkTime = checkTimeList.get(i);
                        TimeSheet sheet = new TimeSheet();
                        sheet.setTaskID(checkTime.getId());
                        sheet.setPtName(getPreferences(Constant.KEY_DEPARTNAME));
                        sheet.departmentID = Integer.valueOf(getPreferences(Constant.KEY_DEPARTID));
                        sheet.setTaskName(checkTime.getName());
                        sheet.setTask_statusName(getString(R.string.submitted));
                        sheet.setTask_status(-1);
                        sheet.setType(2);
                        sheet.setChecked(true);
                        sheet.canUpdateProgress = false;
                        if (!timeSheetList.contains(sheet)) {
                            timeSheetList.add(sheet);
                        }
                    }
                    break;
                case 0:
                    // The row at positionIdx is swapped for the one returned, keeping its place in
                    // the list.
                    timeSheet = timeSheetList.get(positionIdx);
                    timeSheetList.remove(timeSheet);
                    timeSheet = (TimeSheet) data.getSerializableExtra("timeSheet");
                    timeSheetList.add(positionIdx, timeSheet);
                    break;
            }
            // Every handled result rebinds the list and reruns getStatus.
            getTimeAdapter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initView uses them. initListener needs mGridView and
        // mGestureDetector from initView, and the first fetch uses today's date.
        setContentLayout(R.layout.activity_time_sheet);// 初始化布局
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(mCurrentDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an Event of type 1 only after canNew has latched during a request build.
        if (canNew) {
            EventBus.getDefault().post(new Event(1));
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Type 130 reloads the selected week. Types 131 and 132 update every row whose task id
        // matches the task in the tag, with its percent or its name, project and department.
        switch (event.getType()) {
            case 130:
                showProgressDialog(true);
                initData(mSelectedDate);
                break;
            case 131:
                if (event.getTag() != null) {
                    Task task = (Task) event.getTag();
                    for (TimeSheet sheet : timeSheetList) {
                        if (sheet.getTaskID() != null && sheet.getTaskID().equals(task.getId())) {
                            sheet.setTask_percent(task.percent);
                            timeSheetAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 132:
                if (event.getTag() != null) {
                    Task task = (Task) event.getTag();
                    for (TimeSheet sheet : timeSheetList) {
                        if (sheet.getTaskID() != null && sheet.getTaskID().equals(task.getId())) {
                            sheet.setTaskName(task.name);
                            sheet.setProjectID(task.projectID);
                            sheet.departmentID = task.departmentID;
                            sheet.setPtName(StringUtils.isNotBlank(task.projectName) ? task.projectName : task.departmentName);
                            timeSheetAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The horizontal distance must exceed Constant.FLING_MIN_X. For example, with a threshold
        // of 100, a swipe from x=400 to x=250 gives 150 and moves to the next week.
        int dis = (int) (e1.getX() - e2.getX());
        if (Math.abs(dis) > Constant.FLING_MIN_X) {
            fling(dis);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void reload() {
        // Fetches the week of mCurrentDate, while mSelectedDate and week keep their current
        // values.
        initData(mCurrentDate);
    }

    /**
     * Draws one cell per day number in mDays. Cell i takes its colour and hours from dayBeans
     * entry i, so both arrays follow the same Monday-to-Sunday order.
     */
    private class GridViewAdapter extends BaseAdapter {

        private int[] mDays;

        public GridViewAdapter(int[] days) {
            mDays = days;
        }

        /**
         * Status -1 gets a white background and no hours, and 0 gets grey. Statuses 1, 2 and 3 get
         * white text on yellow, red and green. Every status other than -1 shows the day's total
         * with an "h" suffix.
         */
        private void getAdapterStatus(ViewHolder holder, TimeSheetWeekDayBean.DataBean item) {
            if (item != null) {
                int status = item.getStatus();
                switch (status) {
                    case -1:
                        //无状态
                        holder.dayText.setTextColor(Color.BLACK);
                        holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_white);
                        break;
                    case 0:
                        //未填写
                        holder.dayText.setTextColor(Color.BLACK);
                        holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_gray);
                        break;
                    case 1:
                        //已提交
                        holder.dayText.setTextColor(Color.WHITE);
                        holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_yellow);
                        break;
                    case 2:
                        //驳回
                        holder.dayText.setTextColor(Color.WHITE);
                        holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_red);
                        break;
                    case 3:
                        //通过
                        holder.dayText.setTextColor(Color.WHITE);
                        holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_green);
                        break;
                    default:
                        break;
                }
                if (status == -1) {
                    holder.hourText.setText("");
                } else {
                    holder.hourText.setText(item.getTotalHour() + "h");
                }
            }
        }

        @Override
        public int getCount() {
            return mDays == null ? 0 : mDays.length;
        }

        @Override
        public Object getItem(int position) {
            return mDays[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Cells are inflated once and reused through the ViewHolder kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(activity, R.layout.time_sheet_grid, null);
                holder.todayImage = (ImageView) view.findViewById(R.id.imageToday);
                holder.dayText = (TextView) view.findViewById(R.id.tv_day);
                holder.hourText = (TextView) view.findViewById(R.id.tv_hour);
                holder.timeLineView = view.findViewById(R.id.v_time_line);
                holder.hourText.setVisibility(View.VISIBLE);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            int day = mDays[position];// 从数组中获取那一天
            holder.dayText.setText(String.valueOf(day));
            // date2 is the position-th day of the displayed week. The underline marks the selected
            // day only when weekDayBean.type is "2", and the today icon marks a day that equals
            // mCurrentDate.
            Date date = DateUtils.getDate(mCurrentDate, week);
            Date date2 = DateUtils.getDateFromFirstDayOfWeek(date, position);//按照升序算出每天
            //判断当前升序
            if (mSelectedDate.compareTo(date2) == 0 && weekDayBean.type.equals(String.valueOf(2))) {//如果相等是周存在当前日
                holder.timeLineView.setVisibility(View.VISIBLE);
            } else {
                holder.timeLineView.setVisibility(View.INVISIBLE);
            }

            // With a non-empty dayBeans, position indexes it directly, so the reply is expected to
            // hold one entry per grid day.
            if (dayBeans.size() > 0) {
                getAdapterStatus(holder, dayBeans.get(position));
            }

            if (mCurrentDate.compareTo(date2) == 0) {//如果升序等于当天
                holder.todayImage.setVisibility(View.VISIBLE);
            } else {
                holder.todayImage.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Replaces the day numbers only; callers must redraw the grid themselves.
         */
        public void setDays(int[] days) {
            mDays = days;
        }

        class ViewHolder {

            ImageView todayImage;
            TextView dayText;
            TextView hourText;
            View timeLineView;
        }
    }
}
