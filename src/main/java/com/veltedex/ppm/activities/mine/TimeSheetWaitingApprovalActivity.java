/*
 * Shows the time sheets waiting for approval on a one-week calendar strip and lets the user
 * approve or reject checked task entries. Swipes, arrows and month and today buttons move `week`
 * and `mSelectedDate`, and `timeSheetApproveData` then fetches that week. `setResult` fills the
 * calendar grid and the per-user expandable list from the response. The first response that
 * carries an extra builds a title spinner, which picks the `searchType` for later fetches. Approve
 * and reject collect the checked, non-disabled task entries into sheet and item ids, post them,
 * and reload the same week when the post succeeds.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.SheetDetail;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.mine.TimeSheet;
import com.veltedex.ppm.model.mine.TimeSheetData;
import com.veltedex.ppm.model.mine.TimeSheetWeekDayBean;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.shared.ListViewHeight;
import com.veltedex.ppm.views.shared.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own gesture listener so that horizontal flings on the week grid can be turned into
 * week changes, while the other gesture callbacks return false or do nothing.
 */
public class TimeSheetWaitingApprovalActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    @BindView(R.id.ll_wait_approve)
    LinearLayout waitApprove;
    @BindView(R.id.tv_today)
    TextView today;
    @BindView(R.id.tv_date)
    TextView date;
    @BindView(R.id.ll_next_month)
    ImageView nextMonth;
    @BindView(R.id.iv_next_week)
    ImageView nextWeek;

    @BindView(R.id.ll_previous_month)
    ImageView previousMonth;
    @BindView(R.id.iv_previous_week)
    ImageView previousWeek;

    @BindView(R.id.lv_expandable_list_view)
    ExpandableListView mListView;
    @BindView(R.id.vf_week_days)
    ViewFlipper mViewFlipper;

    @BindView(R.id.btn_approved)
    Button approve;
    @BindView(R.id.btn_reject)
    Button reject;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;
    @BindView(R.id.ll_time_sheet_approve_btns)
    LinearLayout approvalBtns;
    private GridView mGridView;
    private GridViewAdapter mAdapter;
    private GestureDetector mGestureDetector;
    /**
     * Offset in whole weeks between the displayed week and the week of `mCurrentDate`: 0 is the
     * current week, 1 the next and -1 the previous. The grid, the month label and the per-day hour
     * lookups all derive their dates from it.
     */
    private int week;
    /**
     * Moment the activity was created. It is never saved across recreation and serves as the fixed
     * anchor for `week` and for the today marker.
     */
    private Date mCurrentDate;
    /**
     * Date sent as `sheetDate` in every fetch and action. Week moves shift it by seven days, so it
     * keeps the same weekday.
     */
    private Date mSelectedDate;
    /**
     * Response type string. "1" switches on the per-day hour row in each task. "2" switches on day
     * selection in the grid and the selected-day underline.
     */
    private String mType;
    /**
     * Per-day summary from the last response. The grid indexes it by cell position, and the hour
     * row uses its size as the number of cells.
     */
    private List<TimeSheetWeekDayBean.DataBean> mDaysBean;
    private TaskExpandableListAdapter mTaskExpandableAdapter;
    @BindView(R.id.cb_select_all)
    CheckBox selectAllCheckBox;
    /**
     * Last full response. The child rows read its `companyType` to decide whether an hour cell can
     * show its description.
     */
    private TimeSheetWeekDayBean mResult;
    /**
     * Backing list for the expandable list, with one group per entry and its
     * `clientTimeSheetTaskList` as the children. It is cleared and refilled in place so the
     * adapter keeps its reference.
     */
    private List<TimeSheetData.DataItem> mSheetDataItems = new ArrayList<>();
    /**
     * Per-day hour records used by `getHour` and `getHourDesc`. It is only replaced when a
     * response carries both details and data.
     */
    private List<SheetDetail> mSheetDetails;

    /**
     * Events of type 98 reload the current week with a progress dialog. The fetch callbacks
     * dismiss that dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 98) {
            showProgressDialog(true);
            timeSheetApproveData();
        }
    }

    /**
     * `x` is the start X minus the end X of the fling. It is positive when the finger moves left,
     * which shows the next week. For example, a fling from 300 to 100 gives 200 and goes forward.
     */
    private void fling(int x) {
        if (x > 0) {
            goNextWeek(null);
        } else {
            goPreviousWeek(null);
        }
    }

    /**
     * Walks every group and adds an entry for each checked task. The group's sheetID is added once
     * per checked task, so a user with three checked tasks contributes the same sheetID three
     * times. Item ids pair up with those entries by position.
     */
    private Map<String, Object> getSheetIdAndItemId() {
        Map<String, Object> queryMap = new HashMap<>();
        List<String> sheetIds = new ArrayList<>();
        List<String> listItemId = new ArrayList<>();
        for (TimeSheetData.DataItem item : mSheetDataItems) {
            for (TimeSheet sheet : item.clientTimeSheetTaskList) {
                if (sheet.isChecked()) {
                    sheetIds.add(item.sheetID);
                    // An item id is date_userID_taskID. In type "1" the date is the task's
                    // startDate, otherwise its sheetDate. For example, userID 7 and task "42" give
                    // D_7_42, where D is the chosen date field.
                    if (String.valueOf(1).equals(mType)) {
                        listItemId.add(sheet.startDate + "_" + item.userID + "_" + sheet.getTaskID());
                    } else {
                        listItemId.add(sheet.sheetDate + "_" + item.userID + "_" + sheet.getTaskID());
                    }
                }
            }
        }
        // Both lists are flattened to strings with `listToString` before they are put into the
        // request map.
        queryMap.put("sheetID", listToString(sheetIds));
        queryMap.put("itemID", listToString(listItemId));
        return queryMap;
    }

    /**
     * Needs `mSelectedDate` and `mGestureDetector` to be set beforehand, which `onCreate` does
     * before calling it.
     */
    private void initView() {
        setTitle(getString(R.string.wait_approve_time_sheet));

        mTaskExpandableAdapter = new TaskExpandableListAdapter();
        mListView.setAdapter(mTaskExpandableAdapter);

        // The inflated grid is the only child the flipper ever holds. Week flips therefore re-show
        // this same grid with the chosen animation instead of swapping between pages.
        mGridView = (GridView) View.inflate(this, R.layout.waiting_approval_time_sheet_grid, null);
        int[] result = DateUtils.getWeekDays(mSelectedDate);
        mAdapter = new GridViewAdapter(result);
        mGridView.setAdapter(mAdapter);
        mViewFlipper.addView(mGridView);
        // Touches on the grid are routed to the gesture detector so that `onFling` can change
        // weeks. Returning the detector's result lets the grid still handle touches that are not
        // part of a fling.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        setDateText();
        ListViewHeight.setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Set the transparency of the background according to the state of the pop-up window
     *
     * @param bShow whether the pop-up window is shown
     */
    private void lightOff(boolean bShow) {
        // An alpha of 0.6 dims the whole activity window behind the spinner popup, and an alpha of
        // 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bShow ? 0.6f : 1;
        getWindow().setAttributes(lp);
    }

    /**
     * The request reads the `mSelectedDate` field, so callers must update that field before
     * calling this.
     */
    private void loadData(Date selectedDate) {
        timeSheetApproveData();
    }

    /**
     * The listener is only attached when the response type is "2". This method runs after every
     * response, so it attaches once the type has become "2".
     */
    private void registerDateClick() {
        if (String.valueOf(2).equals(mType)) {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes the first date of the displayed week and moves `position` days from
                    // it, so the tapped cell becomes the selected date. Redrawing the grid then
                    // moves the underline to that cell before the fetch starts.
                    Date firstDateOfWeek = DateUtils.getDateFromFirstDayOfWeek(DateUtils.getDate(mCurrentDate, week), position);
                    TimeSheetWaitingApprovalActivity.this.mSelectedDate = firstDateOfWeek;
                    mAdapter.notifyDataSetChanged();
                    loadData(mSelectedDate);
                }
            });
        }
    }

    /**
     * The label follows the first date of the displayed week. A week that starts in one month and
     * ends in the next is therefore labelled with the earlier month.
     */
    private void setDateText() {
        Date firstDateOfWeek = DateUtils.getDate(mCurrentDate, week);
        String month = DateUtils.getMonth(firstDateOfWeek, 0);
        date.setText(month);
    }

    /**
     * The list is always cleared. It is only refilled, and the empty view and buttons only
     * switched, when both `sheetDetails` and `data` are non-null. Otherwise the list stays empty
     * and those views keep their previous visibility.
     */
    private void setResult(TimeSheetWeekDayBean result) {
        mType = result.type;
        mDaysBean = result.data;
        mAdapter.notifyDataSetChanged();
        registerDateClick();
        mSheetDataItems.clear();
        // Accesses `result.timeSheetInfo` without a null check, so the response must always carry
        // it.
        if (result.timeSheetInfo.sheetDetails != null && result.timeSheetInfo.data != null) {
            mSheetDetails = result.timeSheetInfo.sheetDetails;
            mSheetDataItems.addAll(result.timeSheetInfo.data);
            // 根据时间sheet数据初始化折叠起来的部分
            if (mSheetDataItems.size() > 0) {
                linear_empty.setVisibility(View.GONE);
                approvalBtns.setVisibility(View.VISIBLE);
            } else {
                // 无工时单的时候要显示的View
                linear_empty.setVisibility(View.VISIBLE);
                approvalBtns.setVisibility(View.GONE);
            }
            // Collapses every group after a reload so that the new rows start closed. The group
            // count is taken from the adapter, which already reads the refilled list.
            final int groupCount = mTaskExpandableAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mListView.collapseGroup(i);
            }
        }
        mTaskExpandableAdapter.notifyDataSetChanged();
        // Recomputes the list height from its current rows, because the number of groups and their
        // expansion may have changed.
        ListViewHeight.setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * Set from the first response that has an extra and never replaced afterwards. The spinner's
     * labels and `searchType` values come from it.
     */
    ResultExtra extra;

    /**
     * Base parameters for the "timeSheetApproveData" permission come from `Constant.queryMap`.
     * Every outcome dismisses the progress dialog, including for callers that never showed one,
     * such as the week arrows.
     */
    private void timeSheetApproveData() {
        Map<String, Object> timeSheetApproveData = Constant.queryMap(context, "timeSheetApproveData");
        // `type` is the value picked in the spinner. It starts as an empty string until the user
        // chooses an entry.
        timeSheetApproveData.put("searchType", type);
        timeSheetApproveData.put("sheetDate", DateUtils.getDate(mSelectedDate));
        GlobalAPIMine.getTimeSheet(timeSheetApproveData, new HttpCallback<TimeSheetWeekDayBean>() {
            @Override
            public void onSuccess(TimeSheetWeekDayBean result) {
                mResult = result;
                setResult(mResult);
                // The spinner is built only once, from the first extra that arrives. Later
                // responses do not rebuild it, so the selected index and `type` survive reloads.
                if (extra == null && mResult.extra != null) {
                    extra = mResult.extra;
                    initSpin();
                }
                dimissProgressDialog();

            }

            @Override
            public void onError(int code, TimeSheetWeekDayBean callModel) {
                dimissProgressDialog();

            }

            @Override
            public void onException(int status, Throwable e) {
                dimissProgressDialog();
            }
        });
    }

    /**
     * Returns true as soon as one task in any group is checked. An empty list, or groups with no
     * checked tasks, give false.
     */
    private boolean validate() {
        for (TimeSheetData.DataItem item : mSheetDataItems) {
            for (TimeSheet sheet : item.clientTimeSheetTaskList) {
                if (sheet.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the day numbers change here. The cells recompute their own dates from `week` when they
     * are redrawn.
     */
    protected void refreshWeekDays() {
        int[] result = DateUtils.getWeekDays(mCurrentDate, week);
        mAdapter.setDays(result);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * `queryMap` holds the ids from `getSheetIdAndItemId`, and the permission's base parameters
     * are merged into it. On success nothing here dismisses the dialog: the reload that follows
     * closes it in its own callbacks.
     */
    protected void sendTimeSheetAction(final String permission, Map<String, Object> queryMap) {
        // `putAll` overwrites any key that exists in both maps, so base parameters take precedence
        // over keys already in `queryMap`.
        queryMap.putAll(Constant.queryMap(context, permission));
        queryMap.put("sheetDate", DateUtils.getDate(mSelectedDate));
        LogUtils.mapLog(queryMap);
        GlobalAPI.commonAPI(queryMap, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel result) {
                // Reloading the same week refreshes the list from the server. The approved or
                // rejected entries then drop out, and the checked flags are reset by the new
                // objects.
                loadData(mSelectedDate);
                ToastShow.MidToast(R.string.successful);
            }

            @Override
            public void onError(int code, CallModel callModel) {
                setNetworkError();
                dimissProgressDialog();
            }

            @Override
            public void onException(int status, Throwable e) {
                setNetworkError();
                dimissProgressDialog();
            }
        });
    }

    /**
     * The progress dialog is shown only after validation passes. An empty selection just shows a
     * toast and sends nothing.
     */
    @OnClick(R.id.btn_approved)
    public void approval(View view) {
        if (!validate()) {
            ToastShow.MidToast(R.string.please_select_approval_item);
            return;
        }
        showProgressDialog(true);
        sendTimeSheetAction("timeSheetApprove", getSheetIdAndItemId());
    }

    /**
     * Unlike the week arrows, the month moves recompute `week` from the new selected date. They
     * also advance the label from its current text instead of calling `setDateText`.
     */
    @OnClick(R.id.ll_next_month)
    public void goNextMonth(View view) {
        // Shifts the month in the label's own text by +1, so the label must already hold a value
        // that `DateUtils.getMonth` can parse.
        String month = DateUtils.getMonth(date.getText().toString(), 1);
        date.setText(month);
        // 下个月的中间时间
        mSelectedDate = DateUtils.getWednesdayOfWeek(DateUtils.getNextMonth(mSelectedDate), 3);
        // Counts the whole weeks between today and the new date. That keeps the grid, the hour
        // lookups and later arrow moves consistent with the jump.
        week = DateUtils.getWeeksOfTwoDate(mCurrentDate, mSelectedDate);
        refreshWeekDays();
        showProgressDialog(true);
        timeSheetApproveData();
    }

    @OnClick(R.id.iv_next_week)
    public void goNextWeek(View view) {

        // `week` and `mSelectedDate` move together. For example, week 0 with a Wednesday selected
        // becomes week 1 with the following Wednesday selected.
        week++;
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        mSelectedDate = DateUtils.getDateAddDays(mSelectedDate, 7);
        refreshWeekDays();
        // The push-left animations are set before the flip, so the single grid slides in from the
        // right after its days have been refreshed.
        mViewFlipper.showPrevious();
        setDateText();
        timeSheetApproveData();
    }

    @OnClick(R.id.ll_previous_month)
    public void goPreviousMonth(View view) {
        String month = DateUtils.getMonth(date.getText().toString(), -1);
        date.setText(month);
        // 上个月的中间时间
        mSelectedDate = DateUtils.getWednesdayOfWeek(DateUtils.getPreviousMonth(mSelectedDate), 3);
        week = DateUtils.getWeeksOfTwoDate(mCurrentDate, mSelectedDate);
        refreshWeekDays();
        showProgressDialog(true);
        timeSheetApproveData();
    }

    /**
     * Mirrors `goNextWeek`: the push-right animations are set first, then `week` drops by one and
     * the selected date moves back seven days before the grid is refreshed and flipped.
     */
    @OnClick(R.id.iv_previous_week)
    public void goPreviousWeek(View view) {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        week--;
        mSelectedDate = DateUtils.getDateAddDays(mSelectedDate, -7);
        refreshWeekDays();
        mViewFlipper.showNext();
        setDateText();

        timeSheetApproveData();
    }

    /**
     * Returns to the current week without a flip animation or a progress dialog, and resets the
     * label from `mCurrentDate` directly.
     */
    @OnClick(R.id.tv_today)
    public void goToday(View view) {

        String month = DateUtils.getMonth(mCurrentDate, 0);
        date.setText(month);
        // Resetting `week` to 0 together with the selected date keeps every derived date anchored
        // to today's week again.
        week = 0;
        mSelectedDate = mCurrentDate;
        refreshWeekDays();
        this.loadData(mSelectedDate);
    }

    /**
     * Sets up the list listeners once, from `onCreate`. The expand and collapse listeners
     * re-measure the list height after each toggle.
     */
    public void initListener() {
        // 决定了group里面的item是否可点击
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                TimeSheetData.DataItem group = mSheetDataItems.get(groupPosition);
                TimeSheet timeSheet = group.clientTimeSheetTaskList.get(childPosition);
                // type 2 或者 4 的任务不能打开
                boolean disOpen = false;
                // Tasks of type 2 or 4, and entries without a task id, consume the click so that
                // nothing opens. The checkbox wrapper has its own click handler, so checking them
                // still works.
                if (timeSheet.getType() == 2 || timeSheet.getType() == 4) {
                    disOpen = true;
                }
                if (timeSheet.getTaskID() == null || disOpen) {
                    return true;
                } else {
                    // The editor receives a `Task` that carries only the id, and `isChangePercent`
                    // is false.
                    Intent intent = new Intent(TimeSheetWaitingApprovalActivity.this, TaskEditActivity.class);
                    Task task = new Task();
                    task.setId(timeSheet.getTaskID());
                    intent.putExtra("task", task);
                    intent.putExtra("isChangePercent", false);
                    TimeSheetWaitingApprovalActivity.this.startActivity(intent);
                    return false;
                }
            }
        });
        // Expanding or collapsing changes how many rows are visible, so the height is recalculated
        // on both events.
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                ListViewHeight.setListViewHeightBasedOnChildren(mListView);
            }
        });
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                ListViewHeight.setListViewHeightBasedOnChildren(mListView);
            }
        });
    }

    /**
     * Handles a pick in the title spinner. The status and values lists of `extra` are read at the
     * same index, so they must be parallel and the same length.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                                long id) {
            setTitle(stringList.get(pos));
            // This can only run after `initSpin`, which is only called once `extra` is non-null.
            type = extra.getValues().get(pos);
            mSprintPopWindow.setSelectIdx(pos);
            mSprintPopWindow.dismiss();
            // Clears the old rows before the fetch so the previous filter's entries do not stay
            // visible while the request is pending.
            mSheetDataItems.clear();
            mTaskExpandableAdapter.notifyDataSetChanged();
            timeSheetApproveData();
        }
    };

    /**
     * Created in `initSpin`, so the title has no dropdown until a response with an extra has
     * arrived.
     */
    private SpinerPopWindow<String> mSprintPopWindow;
    private String type = "";
    /**
     * Initial selected spinner index. The first status label becomes the title when the spinner is
     * built.
     */
    private int spintPopIdx = 0;
    private List<String> stringList;

    /**
     * Relies on `extra` already being set, because `setStringList` returns an empty list without
     * it and the title line then reads index 0 of that list.
     */
    public void initSpin() {
        mSprintPopWindow = new SpinerPopWindow<String>(this, setStringList(), itemClickListener);
        mSprintPopWindow.setOnDismissListener(dismissListener);
        mSprintPopWindow.setSelectIdx(spintPopIdx);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_down_white);
        // `setCompoundDrawables` draws nothing for a drawable without bounds, so the bounds are
        // set to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        contentTitle.setCompoundDrawables(null, null, drawable, null);
        contentTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Matching the toolbar width makes the popup drop down across the whole bar under
                // the title.
                mSprintPopWindow.setWidth(toolbar.getWidth());
                mSprintPopWindow.showAsDropDown(toolbar);
                lightOff(true);
            }
        });
        // `stringList` was filled by the `setStringList` call above. This line needs it to have an
        // entry at `spintPopIdx`.
        setTitle(stringList.get(spintPopIdx));
    }

    /**
     * Restores the background transparency when the spinner window is dismissed
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            lightOff(false);
        }
    };

    /**
     * Reads `mSheetDataItems` live, without a copy. Any change to that list must be followed by
     * `notifyDataSetChanged` before the list redraws.
     */
    private class TaskExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public TimeSheet getChild(int groupPosition, int childPosition) {
            return mSheetDataItems.get(groupPosition).clientTimeSheetTaskList.get(childPosition);
        }

        /**
         * Ids are positions inside their group, so two groups share child ids 0, 1, and so on.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getChildView(final int groupPosition, final int childPostion, boolean isLastChild, View convertView, ViewGroup parent) {
            // The same `ViewHolder` class serves both group and child rows. Each row type fills
            // only its own fields, and the two layouts are inflated separately.
            final ViewHolder holder;
            if (null == convertView) {
                convertView = View.inflate(TimeSheetWaitingApprovalActivity.this, R.layout.list_item_time_sheet_child, null);
                holder = new ViewHolder();
                holder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
                holder.taskPercent = (TextView) convertView.findViewById(R.id.tv_task_percent);
                holder.projectName = (TextView) convertView.findViewById(R.id.tv_project_name);
                holder.taskTime = (TextView) convertView.findViewById(R.id.tv_task_time);
                holder.childCheckboxWrapper = (LinearLayout) convertView.findViewById(R.id.cb_child_checkbox_wrapper);
                holder.childCheckbox = (CheckBox) convertView.findViewById(R.id.cb_child_checkbox);
                holder.linearItemName = (LinearLayout) convertView.findViewById(R.id.linear_item_name);
                holder.time_layout = (LinearLayout) convertView.findViewById(R.id.timeSheet_layout);
                holder.time_desc_layout = (LinearLayout) convertView.findViewById(R.id.time_desc_layout);
                holder.time_desc_normal = (EditText) convertView.findViewById(R.id.time_desc_normal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TimeSheet timeSheet = getChild(groupPosition, childPostion);
            final TimeSheetData.DataItem group = getGroup(groupPosition);
            if (StringUtils.isNotBlank(timeSheet.getTask_percent())) {
                holder.taskPercent.setText(timeSheet.getTask_percent() + "%");
            } else {
                holder.taskPercent.setText("0.0%");
            }
            //全部变更状态下不允许操作
            if (timeSheet.getType() == 2 || timeSheet.getType() == 4) {
                // Types 2 and 4 show an icon in place of the percentage. The else branch clears
                // the icon because recycled rows may still carry it.
                holder.taskPercent.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(TimeSheetWaitingApprovalActivity.this, R.drawable.timesheet_convention), null);
                holder.taskPercent.setText("");
            } else {
                holder.taskPercent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.taskName.setText(timeSheet.getTaskName());
            holder.projectName.setText(timeSheet.getPtName());
            holder.taskTime.setText(timeSheet.getTask_normal() + "h");
            // Only statuses 1, 2 and 3 set a color for the hours text.
            switch (timeSheet.getTask_status()) {
                case 1:
                    holder.taskTime.setTextColor(ContextCompat.getColor(context, R.color.cffa80d));
                    break;
                case 2:
                    holder.taskTime.setTextColor(ContextCompat.getColor(context, R.color.cef5250));
                    break;
                case 3:
                    holder.taskTime.setTextColor(ContextCompat.getColor(context, R.color.c68d383));
                    break;
                default:
                    break;
            }
            // A disabled task gets the "cannot select" drawable and its checked state is not
            // applied.
            if (timeSheet.isDisabled()) {
                holder.childCheckbox.setButtonDrawable(R.drawable.checkbox_select_cannot);
            } else {
                holder.childCheckbox.setButtonDrawable(R.drawable.checkbox_circle);
                holder.childCheckbox.setChecked(timeSheet.isChecked());
            }
            // 可以点击的
            holder.childCheckboxWrapper.setVisibility(View.VISIBLE);
            // The wrapper click flips the task's own flag and redraws, so the checkbox always
            // shows the model state. Disabled tasks ignore the click.
            holder.childCheckboxWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeSheet.isDisabled()) {
                        return;
                    }
                    boolean checked = !timeSheet.isChecked();
                    timeSheet.setChecked(checked);
                    notifyDataSetChanged();
                }
            });
            //获取本周时间sheet
            holder.time_layout.removeAllViews();
            // In type "1" each row gets one read-only hour cell per entry in `mDaysBean`. The
            // earlier `removeAllViews` stops recycled rows from piling up cells from a previous
            // bind.
            if (String.valueOf(1).equals(mType)) {
                holder.time_layout.setVisibility(View.VISIBLE);
                for (int index = 0; index < mDaysBean.size(); index++) {
                    TimeSheetWeekDayBean.DataBean bean = mDaysBean.get(index);
                    final EditText editText = (EditText) View.inflate(TimeSheetWaitingApprovalActivity.this, R.layout.time_sheet_hour, null);
                    editText.setHint(bean.getDay());
                    editText.setGravity(Gravity.CENTER);
                    // 定义宽度为手机屏幕的 1/7
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Each cell is a seventh of the screen width. For example, a screen 1080
                    // pixels wide gives 154-pixel cells after integer division.
                    int width = size.x / 7;
                    int height = (int) getResources().getDimension(R.dimen.list_item_height);
                    editText.setWidth(width);
                    editText.setHeight(height);
                    holder.time_layout.addView(editText);
                    //不能选中且不让弹出软键盘
                    editText.setClickable(false);
                    editText.setFocusable(false);
                    editText.setTextColor(ContextCompat.getColor(TimeSheetWaitingApprovalActivity.this, R.color.value_color));
                    // The cell at `index` shows the hours logged on that day of the displayed
                    // week, or stays empty when no record matches.
                    editText.setText(getHour(timeSheet, index));
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
                    param.setMargins((int) getResources().getDimension(R.dimen.dp1), 0, 0, 0);
                    editText.setLayoutParams(param);
                    final int dayIndex = index;
                    // Without a `companyType`, the cells get no click listener and their
                    // descriptions are never shown.
                    if (mResult.companyType != null)
                        editText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shows the description row of this task under the hours and fills
                                // it with the note for the tapped day. The field stays
                                // non-focusable so it cannot be edited.
                                holder.time_desc_layout.setVisibility(View.VISIBLE);
                                holder.time_desc_normal.setText(getHourDesc(timeSheet, dayIndex));
                                holder.time_desc_normal.setFocusable(false);
                                if (!false) {
                                    holder.time_desc_normal.setTextColor(ContextCompat.getColor(TimeSheetWaitingApprovalActivity.this, R.color.value_color));
                                    holder.time_desc_normal.setHint("");
                                } else {
                                    holder.time_desc_normal.setHint(R.string.canNotOpen);
                                }
                            }
                        });
                }
            }
            return convertView;
        }

        /**
         * Each group's children are its `clientTimeSheetTaskList`, so that list must be non-null
         * for every item.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return mSheetDataItems.get(groupPosition).clientTimeSheetTaskList.size();
        }

        @Override
        public TimeSheetData.DataItem getGroup(int groupPosition) {
            return mSheetDataItems.get(groupPosition);
        }

        /**
         * The group count follows the backing list, so clearing it empties the list view once the
         * adapter is notified.
         */
        @Override
        public int getGroupCount() {
            return mSheetDataItems.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Binds one user's row: name, total hours, arrow direction and a checkbox that checks or
         * unchecks all of that user's non-disabled tasks at once.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (null == convertView) {
                convertView = View.inflate(TimeSheetWaitingApprovalActivity.this, R.layout.list_item_time_sheet_group, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_time_sheet);
                holder.userName = (TextView) convertView.findViewById(R.id.et_time_sheet_user_name);
                holder.totalTime = (TextView) convertView.findViewById(R.id.et_time_sheet_total_time);
                holder.groupImageView = (ImageView) convertView.findViewById(R.id.iv_down_or_up_arrow);
                holder.divider = (TextView) convertView.findViewById(R.id.tv_group_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TimeSheetData.DataItem item = getGroup(groupPosition);
            // Copies the list's expanded state into the item, and the arrow drawable below is
            // chosen from it.
            item.isExpanded = isExpanded;
            holder.userName.setText(item.userName);
            holder.totalTime.setText(item.total + "h");
            //modify arrow
            if (item.isExpanded) {
                holder.groupImageView.setImageDrawable(ContextCompat.getDrawable(TimeSheetWaitingApprovalActivity.this.context, R.drawable.arrow_up_ppm));
            } else {
                holder.groupImageView.setImageDrawable(ContextCompat.getDrawable(TimeSheetWaitingApprovalActivity.this.context, R.drawable.arrow_down_gray));
            }
            // The listener is attached before setChecked. On a recycled row whose checkbox state
            // differs, setChecked fires this listener, which returns at once because the state
            // already equals item.isChecked.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The guard keeps programmatic `setChecked` calls from cascading. Only a real
                    // change from the item's stored flag updates the children.
                    if (isChecked == item.isChecked) {
                        return;
                    }
                    CheckBox cb = (CheckBox) buttonView;
                    item.isChecked = isChecked;
                    // Disabled children keep their state when the group toggles. For example, a
                    // group with three tasks, one of them disabled, checks only the other two.
                    int childrenCount = getChildrenCount(groupPosition);
                    for (int i = 0; i < childrenCount; i++) {
                        TimeSheet child = getChild(groupPosition, i);
                        if (!child.isDisabled()) {
                            child.setChecked(isChecked);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            if (item.isChecked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
                // Any unchecked group shown on screen also clears the select-all box, so
                // select-all stays on only while every bound group is checked.
                selectAllCheckBox.setChecked(false);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Builds the date for `index` from the displayed week and returns the hours of the first
         * detail with the same task and date. Returns an empty string when nothing matches or the
         * data is missing.
         */
        private String getHour(final TimeSheet timeSheet, int index) {
            if (mSheetDetails != null && timeSheet.getTaskID() != null) {
                final Date startDateOfTargetWeekDay = DateUtils.getDate(mCurrentDate, week);
                Date dateOfWeekDay = DateUtils.getDateFromFirstDayOfWeek(startDateOfTargetWeekDay, index);
                String date = DateUtils.getDate(dateOfWeekDay);
                for (int i = 0; i < mSheetDetails.size(); i++) {
                    SheetDetail sheetDetail = mSheetDetails.get(i);
                    // A userID of 0 on either side disables the user check. For example, a task
                    // with userID 0 takes the first record for its task and date, whoever logged
                    // it.
                    if (timeSheet.getUserID() == 0 || sheetDetail.getUserID() == 0) {
                        if (timeSheet.getTaskID().equals(sheetDetail.getTaskId()) && sheetDetail.getSheetDate().equals(date)) {
                            return sheetDetail.getHour();
                        }
                    } else {
                        if (timeSheet.getTaskID().equals(sheetDetail.getTaskId()) && sheetDetail.getSheetDate().equals(date)
                                && timeSheet.getUserID() == sheetDetail.getUserID()) {
                            return sheetDetail.getHour();
                        }
                    }
                }

            }
            return "";
        }

        /**
         * Uses the same date derivation as `getHour` but matches only task and date, so the first
         * such record's description is returned whatever its user.
         */
        private String getHourDesc(final TimeSheet timeSheet, int index) {
            if (mSheetDetails != null && timeSheet.getTaskID() != null) {
                final Date startDateOfTargetWeekDay = DateUtils.getDate(mCurrentDate, week);
                Date dateOfWeekDay = DateUtils.getDateFromFirstDayOfWeek(startDateOfTargetWeekDay, index);
                String date = DateUtils.getDate(dateOfWeekDay);
                for (int i = 0; i < mSheetDetails.size(); i++) {
                    SheetDetail sheetDetail = mSheetDetails.get(i);
                    if (timeSheet.getTaskID().equals(sheetDetail.getTaskId()) && sheetDetail.getSheetDate().equals(date)) {
                        return sheetDetail.getDesc();
                    }
                }
            }
            return "";
        }

        /**
         * Private fields hold the child's hour row and description views. Public fields hold the
         * views of the other group and child rows.
         */
        private class ViewHolder {
            private LinearLayout linearItemName;
            private LinearLayout time_layout;

            private EditText time_desc_normal;
            private LinearLayout time_desc_layout;
            //group
            public TextView divider;
            public TextView userName;
            public TextView totalTime;
            public CheckBox checkBox;
            public ImageView groupImageView;
            //child
            public TextView taskTime;
            public TextView taskPercent;
            public TextView taskName;
            public LinearLayout childCheckboxWrapper;
            public CheckBox childCheckbox;
            public TextView projectName;
        }
    }

    /**
     * Restoration happens before `initView`, so the grid is first built for the restored date. The
     * first fetch then uses that date too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_time_sheet_waiting_approval);
        ButterKnife.bind(this);
        mCurrentDate = new Date();
        mSelectedDate = mCurrentDate;
        // The detector must exist before `initView` installs the grid's touch listener, which
        // calls it on every touch.
        mGestureDetector = new GestureDetector(context, this);
        // 手机屏幕反转的时候，会销毁当前activity，重建activity
        if (savedInstanceState != null) {
            // A recreated activity keeps the selected date and week offset, but `mCurrentDate` is
            // reset to the new current time.
            if (null != savedInstanceState.getSerializable("selectedDate")) {
                mSelectedDate = (Date) savedInstanceState.getSerializable("selectedDate");
            }
            week = savedInstanceState.getInt("week");
        }
        initView();
        initListener();
        loadData(mSelectedDate);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Only the horizontal distance counts. Moves shorter than `Constant.FLING_MIN_X` return false
     * and leave the week unchanged.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Start minus end, so a leftward swipe is positive and leads to the next week in `fling`.
        int dx = (int) (e1.getX() - e2.getX());
        if (Math.abs(dx) > Constant.FLING_MIN_X) {
            fling(dx);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 旋转屏幕的时候缓存信息
        outState.putSerializable("selectedDate", mSelectedDate);
        // Saved together with the selected date, since the two have to stay consistent with each
        // other after restoration.
        outState.putInt("week", week);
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

    /**
     * Same flow as `approval`, but the checked entries are posted under the "timeSheetRefuse"
     * permission.
     */
    @OnClick(R.id.btn_reject)
    public void reject(View view) {
        if (!validate()) {
            ToastShow.MidToast(R.string.please_select_approval_item);
            return;
        }
        showProgressDialog(true);
        sendTimeSheetAction("timeSheetRefuse", getSheetIdAndItemId());
    }

    /**
     * Reloads the current selected date. `setNetworkError` is called from the action callbacks in
     * this class.
     */
    @Override
    public void reload() {
        loadData(mSelectedDate);
    }

    /**
     * Reads the select-all state, inverts it and writes it back, then applies the new value to
     * every group flag and every non-disabled task.
     */
    @OnClick(R.id.cb_select_all)
    public void selectAll(View view) {
        boolean checked = !selectAllCheckBox.isChecked();
        selectAllCheckBox.setChecked(checked);
        for (TimeSheetData.DataItem item : mSheetDataItems) {
            item.isChecked = checked;
            //同時处理checkBox
            for (TimeSheet ts : item.clientTimeSheetTaskList) {
                if (!ts.isDisabled()) {
                    ts.setChecked(checked);
                }
            }
        }
        mTaskExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the spinner entries from the status list of the result extra.
     */
    public List<String> setStringList() {
        // Stores the list in `stringList`, where the spinner click and `initSpin` read their title
        // labels by index.
        stringList = new ArrayList<>();
        if (extra != null) {
            for (int i = 0; i < extra.getStatus().size(); i++) {
                stringList.add(extra.getStatus().get(i));
            }
        }
        return stringList;
    }

    /**
     * Fills the seven-cell week strip. `mDays` holds the day-of-month numbers, and each cell works
     * out its own date from `week`.
     */
    private class GridViewAdapter extends BaseAdapter {

        /**
         * Replaced through `setDays`, which does not redraw the grid. Callers notify the adapter
         * afterwards.
         */
        private int[] mDays;

        public GridViewAdapter(int[] days) {
            mDays = days;
        }

        class ViewHolder {
            TextView dayText;
            ImageView todayImage;
            View timeLine;
        }

        @Override
        public int getCount() {
            return mDays.length;
        }

        @Override
        public Object getItem(int position) {
            return mDays[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each cell shows its day number. In type "2" it also shows the selected-day underline,
         * and once `mDaysBean` is known it gets a highlighted background and the today marker.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(TimeSheetWaitingApprovalActivity.this, R.layout.time_sheet_grid, null);
                holder.todayImage = (ImageView) convertView.findViewById(R.id.imageToday);
                holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
                holder.timeLine = convertView.findViewById(R.id.v_time_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int day = mDays[position];
            holder.dayText.setText(day + "");
            // Cell dates come from `mCurrentDate` and `week`, not from `mDays`, so both must
            // describe the same week.
            final Date dateWeekDay = DateUtils.getDate(mCurrentDate, week);
            Date dateOfWeekDay = DateUtils.getDateFromFirstDayOfWeek(dateWeekDay, position);
            // Uses exact `Date` equality. The underline shows only when `mSelectedDate` is the
            // very date built for this cell, as happens after a grid tap.
            if (String.valueOf(2).equals(mType)) {
                if (mSelectedDate.compareTo(dateOfWeekDay) == 0) {
                    holder.timeLine.setVisibility(View.VISIBLE);
                } else {
                    holder.timeLine.setVisibility(View.INVISIBLE);
                }
            }
            // Before the first response there is no per-day data, so the cell keeps its inflated
            // styling.
            if (null != mDaysBean) {
                // Assumes `mDaysBean` has an entry for every grid position.
                TimeSheetWeekDayBean.DataBean dayBean = mDaysBean.get(position);
                if (dayBean.getUserCount() > 0) {
                    holder.dayText.setTextColor(Color.WHITE);
                    holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_yellow);
                } else {
                    holder.dayText.setTextColor(Color.BLACK);
                    holder.dayText.setBackgroundResource(R.drawable.calendar_task_type_white);
                }
                //如果在当天日历栏，显示当天日历
                if (mCurrentDate.compareTo(dateOfWeekDay) == 0) {
                    // Also uses exact `Date` equality, so the marker appears only when the cell's
                    // derived date equals `mCurrentDate` to the millisecond.
                    holder.todayImage.setVisibility(View.VISIBLE);
                } else {
                    holder.todayImage.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Keeps the array reference as given. The grid picks up the new days only after
         * `notifyDataSetChanged`.
         */
        public void setDays(int[] days) {
            mDays = days;
        }
    }
}
