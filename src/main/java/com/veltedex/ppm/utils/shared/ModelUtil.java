/*
 * Builds the option lists for filter pickers (category, week, month, quarter, year, department)
 * from string resources and counters. It also keeps default selected positions in static fields.
 * getMonthData and getYearData overwrite TEAM_TYPE_DOC_ITEM and TEAM_YEAR as side effects.
 * getTypeData bundles five lists, each keyed by a type constant.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.more.FilterEntity;
import com.veltedex.ppm.model.more.FilterTwoEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 数据集合
 */
public class ModelUtil {

    /**
     * These values are the FilterEntity ids in getCategory and the FilterTwoEntity keys in
     * getTypeData; type_category keys the list of the other four types.
     */
    public static final int type_category = 0;//类型
    public static final int type_week = 1;//类型
    public static final int type_month = 2;//类型
    public static final int type_season = 3;//类型
    public static final int type_year = 4;//类型

    /**
     * The fields without final are shared mutable state; any caller can change them.
     */
    public static int TEAM_TYPE_DOC = 2;//最上面选中文档
    public static final int TEAM_TASK_SEASON = 4;//第4季度
    public static final int TEAM_TASK_MONTH = 12;//第12个月

    public static int TEAM_TYPE_DOC_ITEM = 0;//最上面选中文档，第二个下拉选中项位置
    public static final int TEAM_CATEGORY_ITEM = 1;//第0个下拉选中项位置，TASK周

    public static final int TEAM_TASK_WEEK = 52;//第52周

    public static int TEAM_YEAR = 0;//当前年份在年份列表中的位置
    public static int TEAM_DEPARTMENT = 0;
    public static final int TEAM_CATEGORY = 0;//第0个下拉选中项位置

    /**
     * Must be set before getCategory, getDepartmentData, getMonthData, getSeasonData or
     * getTypeData is called, or they throw NullPointerException. getMonthList and getQuarterList
     * take their context as a parameter instead.
     */
    public static Context mContext;

    /**
     * 类型
     *
     * @return
     */
    public static List<FilterEntity> getCategory() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity(type_week, mContext.getString(R.string.week)));
        list.add(new FilterEntity(type_month, mContext.getString(R.string.month)));
        list.add(new FilterEntity(type_season, mContext.getString(R.string.quarter)));
        list.add(new FilterEntity(type_year, mContext.getString(R.string.year)));
        return list;
    }


    /**
     * 团队权限
     *
     * @return
     */
    public static List<FilterEntity> getDepartmentData() {
        List<FilterEntity> list = new ArrayList<>();
        // Id 1 goes with the contain_subordinate string and id 0 with the not_contain_subordinate
        // string.
        list.add(new FilterEntity(1, mContext.getString(R.string.contain_subordinate)));
        list.add(new FilterEntity(0, mContext.getString(R.string.not_contain_subordinate)));
        return list;
    }


    /**
     * 12个月
     *
     * @return
     */
    public static List<FilterEntity> getMonthData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the test below reduces to i == monthBuyer. In March
        // monthBuyer is 2, so TEAM_TYPE_DOC_ITEM becomes 2: the third entry, whose id is 3.
        int monthBuyer = calendar.get(Calendar.MONTH);
        // The entry count follows the comma-split resource, not a fixed 12.
        String[] monthArray = mContext.getString(R.string.month_array).split(",");
        List<FilterEntity> list = new ArrayList<>();
        for (int i = 0; i < monthArray.length; i++) {
            if (i + 1 == monthBuyer + 1) {
                TEAM_TYPE_DOC_ITEM = i;
            }
            list.add(new FilterEntity(i + 1, monthArray[i]));
        }
        return list;
    }

    /**
     * 12个月
     *
     * @return
     */
    public static List<String> getMonthList(Context context) {
        // Returns only labels, with no ids, and leaves TEAM_TYPE_DOC_ITEM unchanged.
        String[] monthArray = context.getString(R.string.month_array).split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < monthArray.length; i++) {
            list.add(monthArray[i]);
        }
        return list;
    }
    public static List<String> getQuarterList(Context context) {
        String[] monthArray = context.getString(R.string.quarter_array).split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < monthArray.length; i++) {
            list.add(monthArray[i]);
        }
        return list;
    }

    /**
     * 季度
     *
     * @return
     */
    public static List<FilterEntity> getSeasonData() {
        // Ids are 1-based, so the first quarter label gets id 1.
        String[] seasonArray = mContext.getString(R.string.quarter_array).split(",");
        List<FilterEntity> list = new ArrayList<>();
        for (int i = 0; i < seasonArray.length; i++) {
            list.add(new FilterEntity(i + 1, seasonArray[i]));
        }
        return list;
    }


    /**
     * 获取类型数据
     *
     * @return
     */
    public static List<FilterTwoEntity> getTypeData(int taskYearStart, int taskYearEnd) {
        List<FilterTwoEntity> list = new ArrayList<>();
        list.add(new FilterTwoEntity(type_category, ModelUtil.getCategory()));
        // getWeekData and getYearData don't read mContext; the other three lists do.
        list.add(new FilterTwoEntity(type_week, getWeekData()));
        list.add(new FilterTwoEntity(type_month, ModelUtil.getMonthData()));
        list.add(new FilterTwoEntity(type_season, ModelUtil.getSeasonData()));
        list.add(new FilterTwoEntity(type_year, getYearData(taskYearStart, taskYearEnd)));
        return list;
    }

    /**
     * 52周
     *
     * @return
     */
    public static List<FilterEntity> getWeekData() {
        Locale locale = Locale.getDefault();
        String s = locale.getLanguage();
        // Only the language code "zh" is checked. Any other locale gets English labels built in
        // code, such as "Week 5" for i = 5.
        boolean b = s.equals("zh");
        List<FilterEntity> list = new ArrayList<>();
        // Always exactly TEAM_TASK_WEEK (52) entries, whatever the year.
        for (int i = 1; i <= TEAM_TASK_WEEK; i++) {
            if (b) {
                list.add(new FilterEntity(i, "第" + i + "周"));
            } else {
                list.add(new FilterEntity(i, "Week " + i));
            }
        }
        return list;
    }

    /**
     * 52周
     *
     * @return
     */
    public static List<String> getWeekList() {
        Locale locale = Locale.getDefault();
        String s = locale.getLanguage();
        boolean b = s.equals("zh");
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= TEAM_TASK_WEEK; i++) {
            if (b) {
                list.add("第" + i + "周");
            } else {
                list.add("Week " + i);
            }
        }
        return list;
    }
    /**
     * 年份列表
     *
     * @return
     */
    public static List<FilterEntity> getYearData(int yearStart, int yearEnd) {
        List<FilterEntity> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // TEAM_YEAR becomes the index of the current year. With yearStart two below it, the index
        // is 2. If the current year is outside the range, TEAM_YEAR keeps its old value. If
        // yearStart is greater than yearEnd, the list is empty.
        int year = calendar.get(Calendar.YEAR);
        for (int i = yearStart; i <= yearEnd; i++) {
            list.add(new FilterEntity(i, String.valueOf(i)));
            if (year == i) {
                TEAM_YEAR = list.size() - 1;
            }
        }
        return list;
    }
    /**
     * 年份列表
     *
     * @return
     */
    public static List<String> getYearList(int yearStart, int yearEnd) {
        // Unlike getYearData, this does not update TEAM_YEAR.
        List<String> list = new ArrayList<>();
        for (int i = yearStart; i <= yearEnd; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
