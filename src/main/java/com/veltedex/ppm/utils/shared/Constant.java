/*
 * Holds the app's shared constants (request and result codes, category and status numbers,
 * preference keys, intent action names, server paths) together with static helpers built on them.
 * The helpers build request parameter maps from stored preferences, map dynamic-feed type numbers
 * to icons, titles and detail-screen Intents, split a progress value into bar segments, and report
 * a caught exception to CrashReport. getInfo and uploadBuglyCrash both read preferences through
 * BaseActivity with the KEY_ constants. getInfo needs the Context it is given to be a
 * BaseActivity, while uploadBuglyCrash uses the static BaseActivity.instance. Many numbers repeat
 * across constant groups, so a value only means something when compared against its own group.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.dynamic.BulletinDetailActivity;
import com.veltedex.ppm.activities.dynamic.DynamicListActivity;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.mine.DeliverableDetailsActivity;
import com.veltedex.ppm.activities.mine.ExpenseDetailActivity;
import com.veltedex.ppm.activities.mine.MilepostDetailActivity;
import com.veltedex.ppm.activities.mine.TaskEditActivity;
import com.veltedex.ppm.activities.more.etkm.AttachmentDetailActivity;
import com.veltedex.ppm.activities.person.FeedbackDetailActivity;
import com.veltedex.ppm.activities.project.ProjectDetailsActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Accessory;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.view.segmentedbar.Segment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */
public class Constant {

    /**
     * 0 - 位重置， 1 - 月（月任务重复）， 2 - 周（周任务重复），3 - 日（每日任务重复），4 - 年（年任务重复），5 - 季度（季度任务重复）
     * 0为周期循环，3为实际完成日期循环
     */

    public static final int BY_RESET = 0;
    public static final int BY_MONTH = 1;
    public static final int BY_WEEK = 2;
    public static final int BY_DAY = 3;
    public static final int BY_YEAR = 4;
    public static final int BY_QUARTER = 5;

    /**
     * 附件分类
     */
    public static final Integer CATEGORY_FIVE_TIMEOFF = 5;
    /**
     * These two are boxed Integer constants, unlike the int constants around them; comparing them
     * with == against another Integer object compares references, so use equals or unbox first.
     */
    public static final Integer CATEGORY_PROJECT = 3;

    public static final int ERRORCODE_OK = 0;
    public static final int ERRORCODE_SERVER = 1;

    public static final int RESPONSE_OK = 200;

    /**
     * Passed as the debug flag to CrashReport.initCrashReport in uploadBuglyCrash.
     */
    public static final boolean isDebug = false;

    /**
     * Preference key names; getInfo and uploadBuglyCrash read the stored values through
     * BaseActivity.getPreferences with these keys. They are not final, so reassigning one at
     * runtime changes which stored value every reader gets.
     */
    public static String KEY_USERNAME = "userName";
    public static String KEY_PASSWORD = "passWord";
    public static String KEY_COMPANYID = "companyID";
    public static String KEY_COMPANYNAME = "companyName";
    public static String KEY_TOKEN = "token";
    public static String KEY_COOKIE = "cookie";
    public static String KEY_MAILBOX = "mailbox";
    public static String KEY_MOBILEPHONE = "mobilePhone";
    public static String KEY_DEPARTID = "departmentID";
    public static String KEY_DEPARTNAME = "departmentName";
    public static String KEY_USERID = "userID";
    public static String KEY_ALIAS = "alias";
    public static String KEY_DISPLAYNAME = "displayName";
    public static String KEY_TELEPHONE = "telePhone";
    public static String KEY_SERVERIP = "serverIP";

    public static String IS_LOGIN_KEY = "isLogin";
    public static String KEY_GO_SETTING_AUTOMATIC = "go_setting";

    public static final String APP_BADGE = "appBadge";

    /**
     * Sent unchanged as the appVer request parameter by getInfo.
     */
    public static String APP_VER = "ppm10";

    /**
     * //小米推送参数
     */
    public static final String PUSH_XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public  static final String PUSH_XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public static final int APP_PROJECT_DOCUMENT = 0;
    public static final int APP_PROJECT = 1;
    public static final int APP_WIKI = 2;
    /**
     * Besides naming an app entry, this value is sent by getInfo as the ver parameter, so ver is
     * the string "3" and changing this changes what every map from queryMap reports.
     */
    public static final int APP_VERSION = 3;
    public static final int APP_FEEDBACK = 4;
    public static final int APP_SUPPLIER = 10;
    public static final int APP_DEVELOPMENT = 11;

    public static final int APP_WIKI_DOCUMENT = 1;
    public static final int APP_PROJECT_DOC = 3;
    public static final int APP_PROJECT_MONITOR = 5;

    public static final int APP_MONITOR_MY = 1;
    public static final int APP_MONITOR_PORTFOLIO = 2;
    public static final int APP_MONITOR_TEAM = 3;

    public static final int APP_DEPARTMENT_ALL = 4;
    public static final int APP_DEPARTMENT_POWER = 5;

    public static final int APP_TEAM = 6;
    public static final int APP_TEAM_INFO = 7;
    public static final int APP_TEAM_USER = 8;
    public static final int APP_TEAM_TASK = 9;

    public static final int APP_VERSION_1 = 1;
    public static final int APP_VERSION_2 = 2;
    public static final int APP_VERSION_3 = 3;
    public static final int APP_VERSION_4 = 4;
    public static final int APP_VERSION_5 = 5;
    public static final int APP_VERSION_6 = 6;
    public static final int APP_VERSION_7 = 7;
    public static final int APP_VERSION_8 = 8;
    public static final int APP_VERSION_9 = 9;
    public static final int APP_VERSION_10 = 10;

    //底部菜单
    public static final int MENU_MINE = 0;
    public static final int MENU_PROJECT = 1;
    public static final int MENU_COMBINNTION = 2;
    public static final int MENU_TEAM = 3;
    public static final int MENU_MORE = 4;

    //我的任务
    public static final int APP_TASK_ALL = 1;  // 全部
    public static final int APP_TASK_COMPLETED = 2;  // 已完成
    public static final int APP_TASK_NOT_COMPLETED = 3;  // 未完成
    public static final int APP_TASK_OVERDUE = 4;  // 过期

    //工时表
    public static final int APP_TIME_SHEET_ADD_TASK = 1;  // 添加任务
    public static final int APP_TIME_SHEET_NEW_TASK = 2; //新建非工时任务
    public static final int APP_TIME_SHEET_ADD_NON_WORKTIME_TASK = 3; //添加非工时任务
    public static final int APP_TIME_SHEET_AUTO_IMPORT_TASK = 4; //自动载入任务
    public static final int APP_TIME_SHEET_IMPORT_THIS_WEEK_TASK = 5; //导入本周任务

    public static final int SKIP_WEEK = 3;

    /**
     * 工时界面菜单
     */
    public static final String ACTFIELD_PROJECT = "referenceID";
    public static final String ACTFIELD_STATUS = "status";
    public static final String ACTFIELD_SELECT_SPRING = "springID";
    public static final String ACTFIELD_SELECT_RELEASE = "releaseID";

    //所有项目
    public static final int ALL_PROJECTS = 1;  //所有项目
    //所有用户
    public static final int ALL_USER = 2;
    public static final int MY = 3;
    public static final int STORE = 4;
    public static final int MY_OUTSIDE = 5;
    //我的关注项目
    public static final int MY_ATTENTION_PROJECTS = 7;
    //我的进行项目
    public static final int MY_IN_PROGRESS_PROJECTS = 8;
    //我的所有项目
    public static final int MY_ALL_PROJECTS = 9;
    //我的费用项目
    public static final int MY_EXPENCE_PROJECTS = 10;
    //项目组合项目
    public static final int PORTFOLIO_PROJECTS = 2;
    public static final int PORTFOLIO_MY_ATTENTION_PROJECTS = 3;
    public static final int PORTFOLIO_IN_PROGRESS_PROJECTS = 4;
    public static final int PORTFOLIO_ALL_PROJECTS = 5;
    public static final int TIME_SHEET_PROJECTS = 6;
    //WIKI 菜单
    public static final int WIKI_PROJECTS = 11;

    //ALM菜单
    public static final int ALM_PROJECTS = 13;
    public static final int SCRUM_PROJECTS = 12;
    public static final int TEAM_PROJECTS = 14;

    /**
     * 动态的项目子类型
     */
    public static final int DAILY = 2;
    public static final int WEEKLY = 1;

    public static final int BULLETIN = 1;

    public static final String KEY_SAVE_COMMON_USED = "key_save_common_used";
    public static final String KEY_SAVE_COMMON_USED_FIRST_VALUE = "1";
    public static final String KEY_SAVE_COMMON_USED_FIRST = "key_save_common_used_first";

    /**
     * 用户授权
     */
    // 取消授权
    public static final int NO_PRIVILEGE = 10;
    public static final int OBJECT_DELETED = 2;
    // 无权执行
    public static final int OBJECT_NO_PRIVALIGE = 3;
    //无权使用wiki服务
    public static final int WIKI_NO_RIGHT = 100;
    //token 过期
    public static final int TOKEN_ERROR=16;
    //工时表错误
    public static final int TIMESHEET_ERROR=1004;
    public static final int NO_AUTHORITY = 100404;
    public static final int NO_INTERFACE = 1048560;

    public static final String REQUEST_FAIL = "Unable to resolve host \"server.example\": No address associated with hostname";


    public static final int TASK_WAIT_WEEK = 1;//待办周任务
    public static final int TASK_WAIT_MONTH = 2; //待办月任务
    public static final int TASK_WAIT_DELAY = 3;//待办延期任务
    public static final int TASK_WAIT_UNFINISH = 4;//待办未完成任务
    public static final int TASK_WAIT_CONFIRM = 5; //待确认任务
    public static final int TASK_WAIT_RETURN = 6;//待退回任务
    public static final int TASK_ROUTINE = 4; //例行任务
    public static final int TASK_TIMEOFF = 2;
    public static final int TASK_RESPONSIBLE_USER = 1;
    public static final int TASK_DEPARTMENT = 4;

    /**
     * The action strings spell out the package name literally instead of building on PACKAGE, so
     * changing PACKAGE does not update them.
     */
    public static final String ACTION_FEEDBACK_DETAIL = "com.veltedex.ppm.activity.FeedbackDetail";  //反馈详情即阅读
    public static final String ACTION_FEEDBACK_EDIT = "com.veltedex.ppm.activity.FeedbackEdit";  //编辑反馈

    public static final String ACTION_PROJECTINFO_EDIT = "com.veltedex.ppm.activity.ProjectInfoEdit"; //编辑项目信息
    public static final String ACTION_FORM_EDIT = "com.veltedex.ppm.activity.FormEdit"; //编辑表单

    public static final String ACTION_FORM_DETAIL = "com.veltedex.ppm.activity.FormDetail";  //表单详情

    public static final String ACTION_MILEPOST_EDIT = "com.veltedex.ppm.activity.MilepostActionEdit";//编辑里程碑

    public static final String ACTION_EXPENS_EDIT = "com.veltedex.ppm.activity.ExpensEdit";//编辑费用

    public static final String ACTION_EXPENS_DETAIL = "com.veltedex.ppm.activity.ExpensDetail";//费用详情

    /**
     * Workflow markers are strings; WF_NONE is the text "0", not the int 0, so it has to be
     * compared as a string.
     */
    public static final String WF_NONE = "0";
    public static final String WF_NOW = "processing";
    public static final String WF_COMPLETE = "checkbox";

    public static final String SAVE_SIGN = "VelteDexApp";

    /**
     * Opacity values on a 0 to 1 scale: 1.0 is fully opaque and 0.6 keeps 60 percent opacity.
     */
    public static final float ALPHA_OUT = 1.0f;
    public static final float ALPHA_IN = 0.6f;

    //requestCode
    public static final int REQUSET_CODE_PROJECT_DETAIL = 99;
    public static final int RESULT_CODE_PROJECT_DETAIL = 100;


    /**
     * 应用分享平台
     */
    public static final String AppChannel = "应用宝";
    /**
     * BUGLY_APPID and AppChannel above are handed to CrashReport in uploadBuglyCrash, as the app
     * id and as the strategy's channel.
     */
    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    //缓存清除提醒次数
    public static int GO_SETTING_YES = 1;
    public static int GO_SETTING_NO = 0;

    public static int startPage = 1;
    /**
     * APP_SERVER_PATH is APP_END_PATH with a leading /pm/ segment, so the two must name the same
     * endpoint.
     */
    public final static String APP_SERVER_PATH = "/pm/ETInterfaceJsonService";
    public final static String APP_END_PATH = "ETInterfaceJsonService";

    //发送用户消息
    public static int SEND_USER_MESSAGE = 0;

    //登录状态
    public static int LOGIN_OUT = 0;
    public static int LOGIN_IN = 6;

    public static int DYNAMIC_MESSAGE_SYSTEM = 1;

    //接收消息图标
    public static final int ATTENTION = 2;

    //左右滑滚动的距离
    public static int FLING_MIN_X = 80;

    //连接超时
    public static int TIME_OUT = 20;

    public static int SOCKET_BUFFER_SIZE = 8192;


    /**
     * 表单类型
     */
    public static final int FORM_OUTYSIDE = 0;
    public static final int FORM_INSIDE = -1;
    /**
     * Form status codes run from 100000 to 100003; REFRESH_CODE below has the same value 100002 as
     * FORM_LOCKED, so one switch cannot hold both as case labels.
     */
    public static final int FORM_UNLOCK = 100000;  //解锁
    public static final int FORM_EDIT = 100001;  //更新
    public static final int FORM_LOCKED = 100002;//锁定
    public static final int FORM_ERROR = 100003;//错误

    public static final int FORM_APPROVAL = 3381; //审核同意
    public static final int FORM_REFUSE = 3382;// 审核不同意
    public static final int FORM_SUPPLIER_APPROCAL = 107;
    public static final int REFRESH_CODE = 100002; //刷新

    public static final int FEEDBACK_HOME = 1;
    public static final int FEEDBACK_WIKI = 2;


    public static final int BODY_EMPTY = -1; //删除了body中所有项

    public static final int SUPPLIER_APPROVAL = 4;  //等待参与供应商审核
    public static final int SUPPLIER_AUTHORE_FAILED = 5; // 供应商准入失败
    public static final int SUPPLIER_CANDIDATE = 6;   //供应商入围
    public static final int SUPPLIER_AUTHORIZED = 7; //供应商准入
    public static final int SUPPLIER_ARCHIVED = 8; //供应商归档

    public static final int CONTAIN_SUBORDINATE = 1;//包含下属
    public static final int NOT_CONTAIN_SUBORDINATE = 0;//不包含下属

    public static final int CONTAIN_DELETE = 2;//包含已删除项目
    public static final int NOT_CONTAIN_DELETE = 0;//不包含删除项目
    public static final int NEED_EXTRA = 1;//需要返回extra字段
    public static final int NOT_NEED_EXTRA = 0;//不需要返回extra字段

    public static final int NEW_TASK=99;//新建工时任务code
    public static final int SAVE_TASK=2;//保存工时任务
    public static final int NEW_FORM=101;//表单新建
    public static final int SAVE_FORM=1;//表单新建

    // 供应商准入评估
    public static final int SUPPLIER_DETAILS_OBJECT_TYPE = 201;


    //work Item
    public static final int WORK_ITEM = 314;

    //代办分类
    public static final int VIEWTYPE_NONE = 0;
    public static final int VIEWTYPE_HAVE = 1;
    public static final int VIEWTYPE_TRACK = 2;
    public static final int VIEWTYPE_CAN = 1;
    public static final int VIEWTYPE_1 = 1;
    public static final int VIEWTYPE_2 = 2;
    public static final int VIEWTYPE_3 = 3;
    public static final int VIEWTYPE_DELETE = 3;


    //权限
    public static final String PPMEE = "canPPMEE";
    public static final String PPMSE = "canPPMSE";
    public static final String PPMSP = "canPPMSP";
    public static final String PPMEX = "canPPMEX";

    //项目group
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;


    public static final int COOKIE_NO_PRIVILEGE = 1000; //cookie无权限
    public static final int COOKIE_NULL = 1001; //无cookie

    //待提交还是已提交
    public static final int UNREAD_STATUS = 0;


    /**
     * ALM ALM_发展路径类型
     */
    public static final int ALM_DEVELOP_TYPE_0 = 0;
    public static final int ALM_DEVELOP_TYPE_1 = 1;
    public static final int ALM_DEVELOP_TYPE_2 = 2;

    /**
     * 项目详情的零时词典
     */
    public static final int PROJECT_DASHBOARD = 301;
    public static final int PROJECT_INFO = 30201;
    public static final int MILESTONE = 311;
    public static final int TASK = 312;
    public static final int PROJECT_TOPIC = 328;
    public static final int PROJECT_FILE = 319;
    public static final int TEAM = 304;

    //项目状态==》
    public static final String PROJECT_CANCEL = "cancelProject";
    public static final String PROJECT_PAUSE = "pauseProject";
    public static final String PROJECT_CLOSER = "closerProject";

    //新建时使用
    public static final int PROJECT_Apply=-1;

    //关注 个人信息 已完成 待办
    public static final int MILESTONE_DAYS=0;
    public static final int MILESTONE_COMPLETED=1;
    public static final int MILESTONE_ONE=1;

    public static final int TASK_MY = 1;
    public static final int TASK_PROJECT = 2;
    public static final int TASK_PORTFOLIO = 3;


     //全部，已完成，未完成，逾期
    public final static String TASK_PROJECT_ALL="1";
    /**
     * These task filters, starting with TASK_PROJECT_ALL above, are the strings "1" to "4",
     * matching the int values 1 to 4 of APP_TASK_ALL through APP_TASK_OVERDUE.
     */
    public final static String TASK_PROJECT_COMPLETE="2";
    public final static String TASK_PROJECT_UNFINISHED="3";
    public final static String TASK_PROJECT_OVERDUE="4";


    public final static String PACKAGE = "com.veltedex.ppm";


    public static String SDCARD_LCAIQUAN_CACHE_DIR = "/VelteDex/cache/";
    public static String SDCARD_LCAIQUAN_IMAGE_DIR = "/VelteDex/image/";
    /**
     * 缓存downfile的下载路径
     */
    public static String SDCARD_LCAIQUAN_DOWNFILE = "/VelteDex/downfile/";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, which is 10 MiB and well inside int range.
     */
    public static final int MIN_SDCARD_SPACE = 10 * 1024 * 1024;// 最小预留空间(SDCARD不足多少不允许下载)


    /**
     * name转id
     *
     * @param str
     * @return
     */
    public static int strNameField(String str) {
        // Looks up the generated R.string field whose name equals str and reads its static int,
        // the resource id; for example "risk" yields R.string.risk. getInt ignores its object
        // argument because the field is static.
        try {
            Field field = R.string.class.getDeclaredField(str);
            return field.getInt(R.string.class);
        } catch (Exception e) {
            // Any failure, such as no field with that name or a null str (getDeclaredField throws
            // NullPointerException), falls back to the sort_default string id, so callers get a
            // usable id instead of an exception.
            return R.string.sort_default;
        }
    }

    /**
     * imgName转id
     *
     * @param str
     * @return
     */
    public static int imageNameField(String str) {
        // Same reflective lookup as strNameField, but over the fields of R.drawable.
        try {
            Field field = R.drawable.class.getDeclaredField(str);
            return field.getInt(R.drawable.class);
        } catch (Exception e) {
            // The fallback is a mipmap id rather than a drawable, so an unknown name yields the
            // app logo.
            return R.mipmap.app_logo;
        }
    }

    /**
     * Builds a fresh map holding only the common fields from getInfo; zthis must be a BaseActivity
     * because getInfo casts it.
     */
    public static Map queryMap(Context zthis) {

        Map<String, Object> params = new HashMap<>();
        // The entries come from getInfo writing straight into params. It returns that same map, so
        // putAll leaves the contents as they are.
        params.putAll(getInfo(zthis, params));
        return params;
    }

    public static Map queryMap(Context zthis, String operation) {

        Map<String, Object> params = new HashMap<>();
        // operation goes in first; getInfo writes no "operation" key, so the caller's value
        // survives.
        params.put("operation", operation);
        params.putAll(getInfo(zthis, params));

        return params;
    }

    /**
     * Fills params in place with the user and company fields, the token, locale, timestamp and
     * client version, and returns that same map. The raw Map type accepts any key and value types.
     */
    public static Map getInfo(Context zthis, Map params) {
        // Precondition: zthis must be a BaseActivity or a subclass, otherwise the cast throws
        // ClassCastException; an Application or Service context will not do.
        BaseActivity context = (BaseActivity) zthis;
        // The key strings written here match the values of KEY_USERNAME, KEY_COMPANYID and
        // KEY_COMPANYNAME; the values are whatever is stored under those preference keys.
        params.put("userName", context.getPreferences(Constant.KEY_USERNAME));


        params.put("companyID", context.getPreferences(Constant.KEY_COMPANYID));
        params.put("companyName", context.getPreferences(Constant.KEY_COMPANYNAME));

        //初始化动态密钥
        String token = Des3Util.getDesLoginToken(context.getPreferences(Constant.KEY_COMPANYNAME), context.getPreferences(Constant.KEY_USERNAME),
                Des3Util.tokenDes);
        // The token is recomputed on every call from the stored company name and user name with
        // Des3Util.tokenDes, so it follows any change to those preferences.
        params.put("token", token);

        //切换语言，区分服务器端内容显示,通过变量设置实现
        Context langContext = ETApplication.getInstance();
        // The locale comes from the application-wide context, not the activity, so it is the
        // R.string.locale value of the application's resources.
        String lang = langContext.getString(R.string.locale);
        params.put("locale", lang);

        // Des3Util.currentTime is read as a field at call time; this method does not refresh it.
        params.put("_t", Des3Util.currentTime);
        // APP_VERSION is the int 3, so ver is "3"; the appVer entry below carries the separate
        // APP_VER string.
        params.put("ver", String.valueOf(Constant.APP_VERSION));
        params.put("client", "android");
        params.put("appVer", APP_VER);

        return params;
    }


    /**
     * 根据类型获取动态对应图标
     *
     * @param dynamicType  动态类型
     * @param dynamicChild 动态子类型
     */
    public static int getIconByType(int dynamicType, int dynamicChild) {
        // dynamicChild matters only when dynamicType is 30. Example: (30, 120) gives
        // dynamic_exoense, (30, 7) falls through to dynamic_task, and (40, 120) gives dynamic_task
        // because the child is ignored there.
        int imageView;
        switch (dynamicType) {
            case 50:
                imageView = R.drawable.dynamic_project;
                break;
            case 40: //任务新增
            case 160: //工时新增
            case 90: //需求列表相关
            case 80: //需求变更
            case 51: //任务新建、编辑、删除、转任务
                imageView = R.drawable.dynamic_task;
                break;

            case 30: //表单
                switch (dynamicChild) {
                    case 1000: //费用
                    case 120: //费用子类重复
                        imageView = R.drawable.dynamic_exoense;
                        break;

                    case 49://反馈
                        imageView = R.drawable.dynamic_feedback;
                        break;

                    case 2: //风险
                        imageView = R.drawable.dynamic_risk;
                        break;

                    case 3: //问题
                        imageView = R.drawable.dynamic_issue;
                        break;

                    case 5: //评审
                        imageView = R.drawable.dynamic_review;
                        break;

                    case 121: //会议
                        imageView = R.drawable.dynamic_meeting;
                        break;

                    case 150: //提案
                        imageView = R.drawable.dynamic_task;
                        break;

                    case 6: //缺陷
                        imageView = R.drawable.dynamic_defect;
                        break;

                    case 18: //需求提审(等同于交付物提交)
                    case 19: //发布提审(等同于交付物提交)
                    // -1 also shows the approval icon, alongside the submission subtypes 18 and 19
                    // and the supplement subtype 300.
                    case -1:
                    case 300: //supplementSubtype 补充子分类值为300 显示 审核小图标
                        imageView = R.drawable.dynamic_approval;
                        break;
                    default:
                        imageView = R.drawable.dynamic_task;
                        break;
                }
                break;
            case 1: //文档相关的
                imageView = R.drawable.dynamic_document;
                break;
            case 2: //计划相关的
                imageView = R.drawable.dynamic_schedule;
                break;
            case 162: // 里程碑完成
                imageView = R.drawable.dynamic_milepost;
                break;
            case 38: // 交付物新增编辑删除
                imageView = R.drawable.dynamic_work;
                break;
            case 4: // 公告动态类型
                imageView = R.drawable.dynamic_bulletin;
                break;

            // System reminders share the bulletin icon with type 4, so the two look alike in a
            // list; getJumpActivity sends them to different screens.
            case 105: // 系统提醒
                imageView = R.drawable.dynamic_bulletin;
                break;

            // Unknown types fall back to the task icon, so every path returns one of the dynamic_
            // drawables.
            default:
                imageView = R.drawable.dynamic_task;
                break;
        }

        return imageView;
    }

    /**
     * 根据类型获取对应列表标题
     *
     * @param type 分类
     * @return String
     */
    public static String getFormTitle(Context context, int type) {
        // Takes a single category number and resolves the title through the given context;
        // categories 120 and 1000 both give the expense title.
        String stringView;
        switch (type) {
            case 2:
                stringView = context.getString(R.string.risk);
                break;
            case 49:
                stringView = context.getString(R.string.app_feedback);
                break;
            case 150:
                stringView = context.getString(R.string.proposal);
                break;
            case 3:
                stringView = context.getString(R.string.issue_str);
                break;

            case 6:
                stringView = context.getString(R.string.defect);
                break;

            case 72: //变更
                stringView = context.getString(R.string.alm_story);
                break;

            case 120:
            case 1000: //费用
                stringView = context.getString(R.string.expense);
                break;

            case 5: //评审
                stringView = context.getString(R.string.review);
                break;

            // Category 4 and every unlisted category give an empty string, never null, so callers
            // can test the result with isEmpty.
            case 4: //类型值为:4
                stringView = "";
                break;
            case 90: //需求
                stringView = context.getString(R.string.demand);
                break;


            case 121: //会议
                stringView = context.getString(R.string.meeting);
                break;

            default:
                stringView = "";
                break;
        }

        return stringView;
    }

    /**
     * 跳转动态详情
     *
     * @param objectID       动态主键
     * @param objectCategory 动态objectCategory
     * @param type           动态类型
     * @param childType      动态子类型
     */
    public static Intent getJumpActivity(Context context, String objectID, String objectCategory, String type, String childType) {
        // Holds the Intent for the dynamic's detail screen; the method returns null when the type
        // has no screen, so callers must check before calling startActivity.
        Intent intent;
        // type must be a decimal integer: Integer.valueOf throws NumberFormatException on null,
        // empty or non-numeric text, and nothing here catches it. childType is parsed as a number
        // only for types 30 and 1, and objectID is parsed without a guard for types 51 and 38.
        switch (Integer.valueOf(type)) {
            case 30:
                Form form = new Form();
                // Empty id or category text is skipped and leaves the Form defaults; non-empty
                // text that is not numeric still throws.
                if (!TextUtils.isEmpty(objectID))
                    form.id = Integer.valueOf(objectID);
                if (!TextUtils.isEmpty(objectCategory))
                    form.category = Integer.valueOf(objectCategory);

                // Only subtype 120 opens the expense screen and only 49 the feedback screen; every
                // other subtype, including 1000, opens the generic form detail. Example: type "30"
                // with childType "49" opens FeedbackDetailActivity with the Form under "form".
                switch (Integer.valueOf(childType)) {
                    case 120://费用
                        intent = new Intent(context, ExpenseDetailActivity.class);
                        break;
                    case 49://反馈
                        intent = new Intent(context, FeedbackDetailActivity.class);
                        break;
                    default:
                        intent = new Intent(context, FormDetailActivity.class);
                        break;
                }
                // All three form screens receive the same Form extra under the key "form".
                intent.putExtra("form", form);
                break;

            case 50://项目详情
                intent = new Intent(context, ProjectDetailsActivity.class);
                Project project = new Project();
                // Only projectID is filled in; the detail screen gets an otherwise empty Project
                // under "mProject".
                project.projectID = objectID;
                intent.putExtra("mProject", project);
                break;

            case 51://任务详情
                intent = new Intent(context, TaskEditActivity.class);
                Task task = new Task();
                // The task's category is the raw childType string, while its id must parse as an
                // int.
                task.setCategory(childType);
                task.setId(Integer.valueOf(objectID));
                intent.putExtra("task", task);
                break;

            case 162: // 里程碑详情
                intent = new Intent(context, MilepostDetailActivity.class);
                // Milestone and bulletin ids are passed as strings and the deliverable id below as
                // an int, so each receiving screen must read its extra as that type.
                intent.putExtra("phaseID", objectID);
                break;

            case 38: // 交付物详情
                intent = new Intent(context, DeliverableDetailsActivity.class);
                intent.putExtra("deliverableID", Integer.valueOf(objectID));
                break;

            case 4: // 动态公告：发布动态
                intent = new Intent(context, BulletinDetailActivity.class);
                intent.putExtra("bulletinID", objectID);
                break;

            case 105: // 系统提醒：预警动态
                intent = new Intent(context, DynamicListActivity.class);
                // Reminders do not open one record: they open DynamicListActivity with list type
                // 3, the reminder title and isAdd set to true, and objectID is not used.
                intent.putExtra("type", 3); //各句不同动态类型跳转到不同页面
                intent.putExtra("title", context.getString(R.string.dynamic_remind)); //各句不同动态类型跳转到不同页面
                intent.putExtra("isAdd", true); //各句不同动态类型跳转到不同页面
                break;

            case 1://文件夹详情
                intent = new Intent(context, AttachmentDetailActivity.class);
                Accessory accessory = new Accessory();
                // For folders the Accessory id comes from childType, not objectID.
                accessory.setId(Integer.valueOf(childType));
                intent.putExtra("attachment", accessory);
                break;

            default:
                // Types that have an icon in getIconByType but no branch here, such as 40 or 2,
                // return null.
                return null;
        }

        return intent;
    }

    /**
     * Splits a 0 to 100 bar into a filled segment and a grey remainder, both with empty labels.
     * Example: progress 40 with "#3F51B5" gives [0,40] in that color and [40,100] in #F2F2F2,
     * while progress 130 is capped at 100 and gives a single full segment.
     */
    public static ArrayList<Segment> getSegments(int progress, String color) {
        // Only the upper bound is clamped; a negative progress passes through unchanged.
        if (progress > 100) {
            progress = 100;
        }

        // A blank color falls back to the same grey as the remainder, so the bar then looks empty
        // whatever the progress. A non-blank color must be a format Color.parseColor accepts, or
        // it throws IllegalArgumentException.
        if (!StringUtils.isNotBlank(color)) {
            color = "#F2F2F2";
        }

        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0, progress, "", Color.parseColor(color)));

        // At exactly 100 there is no remainder, so the list holds one segment instead of a second
        // one of zero width.
        if (progress != 100) {
            segments.add(new Segment(progress, 100, "", Color.parseColor("#F2F2F2")));
        }

        return segments;
    }

    /**
     * Reports a caught Throwable to CrashReport, tagged with the user name, company name and
     * server address stored in the current activity's preferences.
     */
    public static void uploadBuglyCrash(Throwable throwable) {
        // Nothing is sent while BaseActivity.instance is null, so this reports nothing before any
        // activity has set it.
        if (BaseActivity.instance != null) {
            BaseActivity context = BaseActivity.instance;
            // Each call posts the exception, then sets the user id, initializes CrashReport with
            // BUGLY_APPID and isDebug, and attaches user data, in that order.
            CrashReport.postCatchedException(throwable);
            CrashReport.setUserId(context.getPreferences(Constant.KEY_USERNAME));
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            CrashReport.initCrashReport(context, BUGLY_APPID, isDebug, strategy);
            strategy.setAppChannel(AppChannel);
            // The user data keys pair with the preference keys: userName with KEY_USERNAME,
            // companyName with KEY_COMPANYNAME, and serverAddress with KEY_SERVERIP.
            CrashReport.putUserData(context, "userName", context.getPreferences(Constant.KEY_USERNAME));
            CrashReport.putUserData(context, "companyName", context.getPreferences(Constant.KEY_COMPANYNAME));
            CrashReport.putUserData(context, "serverAddress", context.getPreferences(Constant.KEY_SERVERIP));
        }
    }

}
