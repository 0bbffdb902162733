/*
 * An Android screen for viewing and editing one task. onCreate binds the views, and initView reads
 * the "task" extra. initListener wires the toolbar buttons and the comment counter, and initData
 * fetches the full task. getTaskDetails then fills the form and stores the result in taskDetails,
 * which nearly every handler reads afterwards. Editing handlers set isShowDialog, so leaving asks
 * before discarding edits. Picker screens return through onActivityResult. Saving sends the form
 * as "saveTask", posts EventBus events and finishes; confirming or rejecting a task does the same
 * through "confirmTask" or "rejectTask".
 */
package com.veltedex.ppm.activities.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.activities.shared.SelectResponsibleActivity;
import com.veltedex.ppm.activities.shared.UserSelectActivity;
import com.veltedex.ppm.adapter.dynamic.CommentAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.dialog.shared.AlertInputDialog;
import com.veltedex.ppm.dialog.shared.FormItemDialog;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.dialog.shared.TimeSheetDialog;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.home.Message;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.more.etalm.UserStoryFilter;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.HelpDate;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.home.ActionSheet;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.shared.VelteDexListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改任务界面
 *
 */
public class TaskEditActivity extends BaseActivity{

    /**
     * Candidates for the confirmor picker. It is null until Person first seeds it from
     * taskDetails, and later opens reuse the last picker result instead.
     */
    List<User> personList;
    @BindView(R.id.tv_state) TextView textState;
    @BindView(R.id.tv_delay_day) TextView textDelayDay;
    @BindView(R.id.tv_details_description) TextView textDescription;
    @BindView(R.id.tv_details_title) TextView textTitle;
    @BindView(R.id.tv_details_planBeginTime) TextView textPlanBeginTime;
    @BindView(R.id.tv_details_planEndTime) TextView textPlanEndTime;
    @BindView(R.id.tv_details_duration) TextView textDuration;
    @BindView(R.id.tv_details_users) TextView textUsers;
    @BindView(R.id.tv_project) TextView tv_project;
    @BindView(R.id.tv_sub_project) TextView tv_sub_project;
    @BindView(R.id.tv_department) TextView tv_department;
    @BindView(R.id.ll_dynamic_data) LinearLayout dynamicDataView;
    @BindView(R.id.rl_BeginTime) RelativeLayout relative_begin;
    @BindView(R.id.rl_EndTime) RelativeLayout relative_end;
    @BindView(R.id.seekBar_value) TextView textPercent;
    @BindView(R.id.tv_all_comments) TextView allComments;
    @BindView(R.id.ll_comments) VelteDexListView commentsListView;
    @BindView(R.id.tv_no_people_comment) TextView noCommentMessage;
    @BindView(R.id.relative_person) RelativeLayout relative_person;
    @BindView(R.id.rl_sub_project) RelativeLayout rl_sub_project;
    @BindView(R.id.text_person) TextView text_person;
    @BindView(R.id.rl_project) RelativeLayout rl_project;
    @BindView(R.id.rl_department) RelativeLayout rl_department;
    @BindView(R.id.task_confirmation) CheckBox task_confirmation;
    private int begin=0;
    /**
     * begin (0) and end (1) tell helpDate.clickDate whether the start or the end date field is
     * being picked.
     */
    private int end=1;//选择时间
    /**
     * Tied to a project ID when built, so it is rebuilt whenever currentProjectID changes.
     */
    private HelpDate helpDate=null;
    private double percent=0;
    private Task task=null;
    /**
     * A value of 0 means "none". nonEmpty requires this or currentDepartmentID to be non-zero
     * before saving.
     */
    private int currentProjectID = 0;
    private  int currentDepartmentID = 0;
    /**
     * Server copy of the task, set only by initData's success. The sub-project picker, the track
     * dialog and a successful save write back into it.
     */
    private  Task taskDetails;
    private String error_str="";
    /**
     * Assignees passed to and returned from SelectResponsibleActivity. getTaskDetails appends to
     * this list; a responsible-screen result replaces it.
     */
    private List<User> checkedUsers=new ArrayList<>();
    /**
     * Main responsible user. It stays null when the server reports respMain as "0", and then
     * updateTask sends no mainResp.
     */
    private User userLiable;
    /**
     * Preselected row of the sub-project dialog; -1 shows no row checked.
     */
    private int subProjectIndex=-1;
    List<DynamicDataBean> dynamicDataList=new ArrayList<>();
    CommentAdapter commentAdapter;
    /**
     * Comes from the "isChangePercent" intent extra and defaults to true when the extra is absent.
     */
    private boolean isChangePercent=true;
    /**
     * The confirmor picker result is matched by this request code alone. The responsible screen
     * needs both requestCode_Responsible and resultCode_Responsible.
     */
    private final int requestCode_Confirmation=5;
    private final int requestCode_Responsible=0;
    private final int resultCode_Responsible=2;
    @BindView(R.id.ll_form_handle) public LinearLayout formHandle;
    @BindView(R.id.checkbox_attention) protected CheckBox checkBoxAttention;
    @BindView(R.id.ll_wrap_label) protected LinearLayout ll_wrap_label;
    /**
     * Per-assignee entries whose percent values updateTask joins in list order. They are meant to
     * line up with the IDs in textUsers' tag.
     */
    public List<Task.Assignment> assignmentList;
    /**
     * Set by each editing handler and cleared when task details are loaded. While true, back and
     * the left toolbar image show the unsaved-changes prompt instead of finishing.
     */
    private boolean isShowDialog=false;
    @BindView(R.id.ll_form_track) public LinearLayout formTrack;


    /**
     * 评论任务
     */
    @OnClick(R.id.btn_comment)
    public void CommentIcon(View v){
        // Title and hint use the same string resource.
        String title=getString(R.string.write_comments);
        String hint=getString(R.string.write_comments);
        String sendText = getResources().getString(R.string.send);
        AlertInputDialog.showInputDialog(context, new AlertInputDialog.OnInputFinished() {
            @Override
            public void onFinished(final Dialog dialog, String str) {
                // The dialog is handed on so commentObject can close it only after the server
                // accepts the comment.
                TaskEditActivity.this.commentObject(dialog,str);
            }
        }, title, hint, sendText, true);
    }

    @OnClick(R.id.text_person)
    public void Person(View v){

        // Counts as an edit as soon as the picker opens, even if the user then backs out without
        // choosing.
        isShowDialog=true;
        Intent intent = new Intent(this, UserSelectActivity.class);
        intent.putExtra("title", getResources().getText(R.string.task_person));
        intent.putExtra("hint", getResources().getText(R.string.task_selectPerson));
        intent.putExtra("isMultiselect", false);
        intent.putExtra("isSelect",false);
        // Seeds the picker with the task's current confirmor only on the first open. For example,
        // with confirmor 12 named "Li", the list is [User(12, "Li")].
        if (personList==null){
            personList=new ArrayList<>();
            User user=new User();
            user.setUserID(taskDetails.confirmor+"");
            user.setDisplayName(taskDetails.confirmorName);
            personList.add(user);
        }
        intent.putExtra("checkedUsers", (Serializable)personList);
        // With a project chosen, the picker is limited to that project's team; with
        // currentProjectID 0 no operation or project extras are sent.
        if(currentProjectID != 0){
            intent.putExtra("operation", "taskTeam");
            intent.putExtra("projectId", ""+currentProjectID);
        }
        startActivityForResult(intent, requestCode_Confirmation);
    }

    @OnClick(R.id.rl_BeginTime)
    public void beginTaskClick(View v){
        isShowDialog=true;
        helpDate.clickDate(begin,textPlanBeginTime.getText().toString());
    }

    @OnClick(R.id.tv_department)
    public void changeDepartment(){

        isShowDialog=true;
        List<AppSwitchTreeResult.EntriesBean> departments=new ArrayList<>();
        // The current department is preselected only when its label has text, so a task with no
        // department opens the picker with nothing checked.
        if(StringUtils.isNotBlank(tv_department.getText().toString()))
            departments.add(new AppSwitchTreeResult.EntriesBean(currentDepartmentID,tv_department.getText().toString()));
        final MonitorSelectDialog monitorSelectDialog=new MonitorSelectDialog(context,false,departments,4,true);
        monitorSelectDialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {
            @Override
            public void onFinished(List<AppSwitchTreeResult.EntriesBean> entriesBeen) {
                // Uses the first selected entry, since the dialog is constructed for single
                // selection (the false argument).
                tv_department.setText(entriesBeen.get(0).getName());
                currentDepartmentID = entriesBeen.get(0).getId();
                monitorSelectDialog.dismiss();
            }
        });
        monitorSelectDialog.show();
    }

    @OnClick(R.id.rl_Confirormation)
    public void clickRelativeConfirm(View v){
        isShowDialog=true;
        // The checkbox mirrors the confirmor row. If the row is visible, b is true, so the row is
        // hidden and the box unchecked; a hidden row becomes visible and checked.
        boolean b=relative_person.getVisibility()==View.VISIBLE;
        relative_person.setVisibility(b?View.GONE:View.VISIBLE);
        task_confirmation.setChecked(!b);
    }

    @OnClick(R.id.tv_details_description)
    public void descriptionChange(View v){
        isShowDialog=true;
        // The dialog writes its result straight into textDescription, which updateTask later reads
        // as "desc".
        AlertInputDialog.showInputDialog(this, textDescription, getString(R.string.describe), textDescription.getText().toString() );
    }

    @OnClick(R.id.rl_EndTime)
    public void endTaskClick(View v){
        isShowDialog=true;
        helpDate.clickDate(end,textPlanEndTime.getText().toString());
    }

    /**
     * Copies taskDetails into the views. Without canEdit it hides Save, makes the editable rows
     * unclickable and strips their indicator drawables, so the form becomes read-only.
     */
    public void getTaskDetails(){

        if(taskDetails.canEdit)
            rightTextView.setVisibility(View.VISIBLE);
        else{
            rightTextView.setVisibility(View.GONE);
            textTitle.setClickable(false);
            textTitle.setCompoundDrawables(null, null, null, null);
            rl_project.setClickable(false);
            tv_project.setCompoundDrawables(null, null, null, null);
            rl_sub_project.setClickable(false);
            tv_sub_project.setCompoundDrawables(null, null, null, null);
            rl_department.setClickable(false);
            tv_department.setCompoundDrawables(null, null, null, null);
            textDescription.setClickable(false);
            textDescription.setCompoundDrawables(null, null, null, null);
            relative_begin.setClickable(false);
            textPlanBeginTime.setCompoundDrawables(null, null, null, null);
            relative_end.setClickable(false);
            textPlanEndTime.setCompoundDrawables(null, null, null, null);
            textUsers.setClickable(false);
            textUsers.setCompoundDrawables(null, null, null, null);
            task_confirmation.setEnabled(false);
            task_confirmation.setButtonDrawable(ContextCompat.getDrawable(context,R.drawable.checkbox_select_cannot));
        }
        // The row stays hidden when initView hid it from isChangePercent. The switch below can
        // still hide the row.
        formTrack.setVisibility(taskDetails.canTrace&&isChangePercent?View.VISIBLE:View.GONE);
        textTitle.setText(taskDetails.name);
        tv_project.setText(taskDetails.projectName);
        currentProjectID = taskDetails.projectID;
        // Rebuilt here because currentProjectID only now holds the task's real project.
        helpDate=new HelpDate(""+currentProjectID,textPlanBeginTime,textPlanEndTime,textDuration,this);
        tv_department.setText(taskDetails.departmentName);
        currentDepartmentID = taskDetails.departmentID;
        textPercent.setText(taskDetails.percentComplete+getString(R.string.percent));
        // Filling the form from the server is not a user edit, so the unsaved flag is cleared,
        // including after a reload.
        isShowDialog=false;
        textState.setText(taskDetails.statusStr);
        textDelayDay.setText(taskDetails.delay+getString(R.string.day));
        textDescription.setText(""+taskDetails.desc);
        textPlanBeginTime.setText(DateUtils.dateToString(taskDetails.planBeginTimeString));
        textPlanEndTime.setText(DateUtils.dateToString(taskDetails.planEndTimeString));
        textDuration.setText(""+taskDetails.duration);
        assignmentList=taskDetails.assignmentList;
        // Joins assignee names for display and IDs into the tag, then drops the trailing comma.
        // For example, "Ann"/7 and "Bo"/9 give the text "Ann,Bo" and the tag "7,9".
        if(taskDetails.assignmentList!=null&&taskDetails.assignmentList.size()>0){
            String userName="",userId="";
            for(int i=0;i<taskDetails.assignmentList.size();i++){
                String name=taskDetails.assignmentList.get(i).name;
                String id=taskDetails.assignmentList.get(i).userID;
                User user=new User();
                user.setUserName(name);
                user.setUserID(id);
                user.setDisplayName(name);
                checkedUsers.add(user);
                userName+=name+",";
                userId+=id+",";
            }
            textUsers.setText(userName.substring(0,userName.length()-1));
            textUsers.setTag(userId.substring(0,userId.length()-1));

        }

        // "0" marks a task with no main responsible user.
        if(!taskDetails.respMain.equals("0")){
            userLiable=new User();
            userLiable.setUserID(taskDetails.respMain);
            userLiable.setUserName(taskDetails.respName);
        }

        // A named confirmor means approval was requested, so the row is shown and the checkbox
        // ticked to match.
        if(!TextUtils.isEmpty(taskDetails.confirmorName)){
            relative_person.setVisibility(View.VISIBLE);
            text_person.setText(taskDetails.confirmorName);
            text_person.setTag(taskDetails.confirmor);
            task_confirmation.setChecked(true);
        }
        showAttention(checkBoxAttention,taskDetails.isAttention);
        // Status 1 shows the confirm/reject form only to the user stored under KEY_USERID when
        // that user is the confirmor, and hides tracking in every case. Other statuses hide the
        // confirm/reject form.
        switch (taskDetails.completeStatus){
            case 1:
                if(taskDetails.confirmor==Integer.valueOf(getPreferences(Constant.KEY_USERID)))
                    formHandle.setVisibility(View.VISIBLE);
                else
                    formHandle.setVisibility(View.GONE);
                formTrack.setVisibility(View.GONE);
                break;
            default:
                formHandle.setVisibility(View.GONE);
                break;

        }
        // The sub-project row is only made visible here; when subProjectID is 0 it keeps the
        // layout's visibility.
        if(taskDetails.subProjectID!=0){
            rl_sub_project.setVisibility(View.VISIBLE);
            tv_sub_project.setText(taskDetails.subProjectName);

        }

    }


    /**
     * Requests "openTask" for the intent task's ID and category. On success the form, attachments
     * and comment list are filled. An exception shows the network error state; a server error
     * shows the data error state.
     */
    public void initData(){
        Map map = Constant.queryMap(context, "openTask");
        map.put("category", "" + task.getCategory());
        map.put("taskID", String.valueOf(task.getId()));

        GlobalAPIMine.taskDetails(map, new HttpCallback<CallModel<Task>>() {

            @Override
            public void onException(int code, Throwable e) {
                dimissProgressDialog();
                setNetworkError();
            }

            @Override
            public void onError(int code, CallModel<Task> model) {
                dimissProgressDialog();
                setDataError();
            }

            @Override
            public void onSuccess(CallModel<Task> model) {

                dimissProgressDialog();
                taskDetails = model.data;
                getTaskDetails();

                // Cleared first so a reload does not stack a second attachment view.
                ll_wrap_label.removeAllViews();
                if (taskDetails.attachments != null) { // 附件
                    AttachmentView attachmentView = new AttachmentView(context,taskDetails.attachments);
                    ll_wrap_label.addView(attachmentView);
                }

                dynamicDataList = taskDetails.trends;
                commentAdapter.setData(dynamicDataList);
                // The notify triggers the observer from initListener, which updates the comment
                // count label.
                commentAdapter.notifyDataSetChanged();
                if(dynamicDataList==null||dynamicDataList.size()==0)
                    noCommentMessage.setVisibility(View.VISIBLE);
                ((GradientDrawable)allComments.getBackground()).setColor(ContextCompat.getColor(context,R.color.colorPPM));

            }
        });

    }

    public void initListener(){
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowDialog marks unsaved edits. While it is set, leaving asks first.
                // Saving leaves through updateTask's finish instead.
                if(isShowDialog){
                    ToastShow.switchAccount(TaskEditActivity.this,getResources().getText(R.string.app_don_save).toString());
                }else {
                    finish();
                }
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Validation failures show a toast and send nothing.
               if (nonEmpty())
                   updateTask();
            }
        });
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // For example, 3 comments produce the label "<all_dynamic> (3)"; 0 gives the bare
                // label and shows the no-comment message.
                int size=commentAdapter.getCount();
                String strAll=getString(R.string.all_dynamic);
                if(size>0) {

                    allComments.setText(strAll+" ("+size+")");
                    noCommentMessage.setVisibility(View.GONE);

                }
                else {
                    allComments.setText(strAll);
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
            }
        });
        formHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is only visible to the confirmor while the task is in status 1, as set
                // by getTaskDetails.
                taskConfirmRefuse();
            }
        });
    }

    public void initView(){

        setTitle(getString(R.string.TaskDetails));
        rightTextView.setText(getResources().getText(R.string.save));
        // Must run after ButterKnife.bind in onCreate. initData later reads this task's ID and
        // category.
        task = (Task) getIntent().getSerializableExtra("task");
        isChangePercent=getIntent().getBooleanExtra("isChangePercent",true);
        if(!isChangePercent)
            formTrack.setVisibility(View.GONE);
        // The adapter starts on the empty dynamicDataList; initData replaces its data once the
        // server responds.
        commentAdapter=new CommentAdapter(this,dynamicDataList,null);
        commentsListView.setAdapter(commentAdapter);
        commentsListView.setFocusable(false);
        // The project ID is read as text when HelpDate is created. At this point currentProjectID
        // is still 0, so getTaskDetails and projectChange create it again with the task's project.
        helpDate=new HelpDate(""+currentProjectID,textPlanBeginTime,textPlanEndTime,textDuration,this);

    }

    /**
     * Checks run in order and only the first failing message is shown. For example, a blank title
     * with no project or department reports input_task_name only.
     */
    public boolean nonEmpty(){
        int record=-1;
        if(TextUtils.isEmpty(textTitle.getText().toString().trim()))
            record=R.string.input_task_name;
        else if(task_confirmation.isChecked() && text_person.getText().equals(""))
            record=R.string.task_selectPerson;
        else if(currentProjectID == 0 && currentDepartmentID ==0)
            record=R.string.select_department;
        if(record!=-1){
            ToastShow.MidToast(getString(record));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a result Intent leaves every field unchanged.
        if (data != null) {

           // Replaces the assignees, main responsible user and assignment list with what
           // SelectResponsibleActivity returned.
           if (requestCode==requestCode_Responsible&&resultCode==resultCode_Responsible){
               checkedUsers=(ArrayList<User>) data.getSerializableExtra("checkedUsers");
               userLiable=(User)data.getSerializableExtra("userLiable");
               assignmentList=(ArrayList<Task.Assignment>)data.getSerializableExtra("assignmentList");
               // Same name/ID join as getTaskDetails. For example, users 3 "Ann" and 5 "Bo" give
               // the text "Ann,Bo" and the tag "3,5"; an empty list clears both.
               if (checkedUsers.size() >= 1) {
                   String strName="",strId="";
                   for (int i = 0; i < checkedUsers.size(); i++) {
                       strName+=checkedUsers.get(i).getDisplayName() + ",";
                       strId+= checkedUsers.get(i).getUserID()+ ",";

                   }
                   strName=strName.substring(0,strName.toString().length() - 1);
                   strId = strId.substring(0, strId.toString().length() - 1);
                   textUsers.setText(strName);
                   textUsers.setTag(strId);
               }else {
                   textUsers.setText("");
                   textUsers.setTag("");
               }
           }else if (requestCode==requestCode_Confirmation){
               String str="";
               String id="";
               // The confirmor picker is opened single-select, so only the first returned user is
               // used. Its ID becomes text_person's tag, which updateTask sends as "confirmor".
               personList=(List<User>) data.getSerializableExtra("result");
               if(personList.size()>0){
                   str+=personList.get(0).getDisplayName();
                   text_person.setText(str);
                   id=personList.get(0).getUserID();
                   text_person.setTag(id);
               }else {
                   text_person.setText("");
                   text_person.setTag("");
               }
           }

        }
    }

    @Override
    public void onBackPressed() {
        // Same unsaved-edit rule as the left toolbar image.
        if (isShowDialog)
            ToastShow.switchAccount(this,getResources().getText(R.string.app_don_save).toString());
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initView reads them, and the adapter
        // created in initView must exist before initListener registers its observer.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_task_edit);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @OnClick(R.id.rl_project)
    public void projectChange(View view) {
        // The current project is passed so the dialog opens with it selected.
        isShowDialog=true;
        Project project = new Project(""+currentProjectID, tv_project.getText().toString().trim());
        final ProjectSelectDialog projectSelectDialog = new ProjectSelectDialog(this, project, String.valueOf(6),true);

        projectSelectDialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
            @Override
            public void onFinished(List<Project> projects) {
                if (projects != null) {
                    // The selected project ID arrives as text and is parsed to int; the date
                    // helper and sub-project list are then refreshed for the new project.
                    currentProjectID = Integer.valueOf(projects.get(0).projectID);
                    tv_project.setText(projects.get(0).name);
                    helpDate=new HelpDate(""+currentProjectID,textPlanBeginTime,textPlanEndTime,textDuration,TaskEditActivity.this);
                    subProjectData(currentProjectID);

                }
                // Dismissed whether or not a project was chosen.
                projectSelectDialog.dismiss();
            }
        });
        projectSelectDialog.show();
    }

    @Override
    public void reload() {
        // Shows the loading state, then fetches the task again.
        setStartLoading();
        initData();
    }

    @OnClick(R.id.rl_responsible_task)
    public void responsibleTaskClick(View view) {
        isShowDialog=true;
        Intent intent = new Intent(this, SelectResponsibleActivity.class);
        intent.putExtra("checkedUsers", (Serializable) checkedUsers);
        intent.putExtra("condition", "1");
        intent.putExtra("userLiable",userLiable);
        // Category 3 opens the responsible screen with isSelect false; every other category passes
        // true.
        if(Integer.valueOf(taskDetails.getCategory())==3){
            intent.putExtra("isSelect",false);
        }else{
            intent.putExtra("isSelect",true);
        }
        if(currentProjectID != 0){
            intent.putExtra("operation", "taskTeam");
            intent.putExtra("projectId", ""+currentProjectID);
        }
        // The current duration text is sent along with the existing assignment split.
        intent.putExtra("assignmentList", (Serializable)assignmentList);
        intent.putExtra("duration", textDuration.getText().toString());
        startActivityForResult(intent,requestCode_Responsible);

    }

    @OnClick(R.id.rl_sub_project)
    public void subProjectChange(View view) {
        // Builds the dialog items from the loaded sub-projects and preselects the one matching
        // taskDetails.subProjectID. A null list gives an empty dialog.
        String[] items=new String[taskDetails.subProjectList==null?0:taskDetails.subProjectList.size()];
        for (int i=0;i<items.length;i++){
            String name=taskDetails.subProjectList.get(i).name;
            int id=taskDetails.subProjectList.get(i).idStr;
            items[i]=name;
            if(id==taskDetails.subProjectID)
                subProjectIndex=i;
        }
        new AlertDialog.Builder(context,3)
                .setSingleChoiceItems(items, subProjectIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("1 which --- ",""+which);
                        // Tapping a row only records the index; taskDetails changes when the
                        // positive button is pressed.
                        subProjectIndex=which;
                    }
                })
                .setPositiveButton(R.string.confirm_str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("2 which --- ",""+which);
                        // Guards a null list or an index outside the list, for example the initial
                        // -1 when nothing was chosen.
                        if(taskDetails.subProjectList==null||subProjectIndex<0||subProjectIndex>=taskDetails.subProjectList.size())
                            return;
                        // Only taskDetails is updated here, and updateTask sends subProjectID from
                        // it. isShowDialog is not set by this change.
                        taskDetails.subProjectID=taskDetails.subProjectList.get(subProjectIndex).idStr;
                        taskDetails.subProjectName=taskDetails.subProjectList.get(subProjectIndex).name;
                        tv_sub_project.setText(taskDetails.subProjectName);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Loads the sub-projects of a newly chosen project. An exception or server error leaves the
     * sub-project fields as they were.
     */
    public void subProjectData(int projectID){
        Map map = Constant.queryMap(context, "getSubProjectList");
        map.put("projectID", String.valueOf(projectID));
        GlobalAPIMine.getSubProjectList(map, new HttpCallback<CallModel<List<UserStoryFilter>>>() {

            @Override
            public void onException(int code, Throwable e) {
            }

            @Override
            public void onError(int code, CallModel<List<UserStoryFilter>> model) {

            }

            @Override
            public void onSuccess(CallModel<List<UserStoryFilter>> model) {
                dimissProgressDialog();
                String str="";
                // The first sub-project becomes the default. An empty result hides the row and
                // zeroes subProjectID, so updateTask omits it.
                if(model.data!=null&&model.data.size()>0){
                    rl_sub_project.setVisibility(View.VISIBLE);
                    str=model.data.get(0).name;
                    taskDetails.subProjectID=model.data.get(0).idStr;
                    taskDetails.subProjectName=model.data.get(0).name;
                    taskDetails.subProjectList=model.data;
                }else {
                    rl_sub_project.setVisibility(View.GONE);
                    taskDetails.subProjectID=0;
                    taskDetails.subProjectName="";
                }
                tv_sub_project.setText(str);
            }
        });

    }

    public void taskConfirmRefuse(){
        // Position 0 confirms the task and position 1 rejects it.
        ActionSheet.getActionSheet(this, new String[]{getString(R.string.confirm), getString(R.string.reject)}, new ActionSheet.OnItemClick() {
            @Override
            public void itemClick(String content, int position) {
                switch (position) {
                    case 0:
                        submitTask("confirmTask");
                        break;
                    case 1:
                        submitTask("rejectTask");
                        break;
                }
            }
        }).show();
    }

    /**
     * Sends the task ID under the given method name. On success it posts events 51 and 1 and
     * closes the screen; failures do nothing.
     */
    private void submitTask(String method){
        Map map = Constant.queryMap(context, method);
        map.put("taskId", taskDetails.getId());
        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onException(int code, Throwable e) {
            }

            @Override
            public void onError(int code, CallModel model) {
            }

            @Override
            public void onSuccess(CallModel model) {
                ToastShow.MidToast(getString(R.string.successful));
                EventBus.getDefault().post(new Event(51));
                EventBus.getDefault().post(new Event(1));
                finish();
            }
        });
    }

    @OnClick(R.id.ll_form_track)
    public void trackTask() {
       // Opens the time-sheet dialog with the current percent. The chosen value updates both the
       // label and taskDetails, which updateTask sends as "trackPercent".
       TimeSheetDialog timeSheetDialog= new TimeSheetDialog(context, taskDetails.getPercentComplete(), taskDetails.getId());
        timeSheetDialog.show();
        timeSheetDialog.setOnButtonClick(new TimeSheetDialog.OnButtonClick() {
            @Override
            public void onClick(double percent) {
                textPercent.setText(percent+getString(R.string.percent));
                taskDetails.setPercentComplete(""+percent);
            }
        });

    }

    @OnClick(R.id.rl_title)
    public void titleTaskClick(View view){
        String string=textTitle.getText().toString().trim();
        // With edit rights the title is edited in place and counts as an unsaved change; otherwise
        // the title is only shown.
        if(taskDetails.canEdit){
            isShowDialog=true;
            AlertInputDialog.showInputDialog(this, textTitle, getString(R.string.title), string,true);
        }else
            FormItemDialog.showItemDialog(context,getString(R.string.title),string);
    }

    @OnClick(R.id.checkbox_attention)
    public void toggleAttention(View view) {
        // By the time this runs, the checkbox click has already toggled the box. On failure it is
        // flipped back, and on success the server's isAttention value is applied.
        Map map = Constant.queryMap(context, "toggleAttention");
        map.put("objectId", taskDetails.getId().toString());
        map.put("objectType", String.valueOf(51));
        map.put("objectSubType", taskDetails.getCategory());

        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {

            @Override
            public void onException(int code, Throwable e) {
                setSuccess();
                checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            }

            @Override
            public void onError(int code, CallModel model) {
                setSuccess();
                checkBoxAttention.setChecked(!checkBoxAttention.isChecked());
            }

            @Override
            public void onSuccess(CallModel model) {
                showAttention(checkBoxAttention, model.isAttention);
            }
        });
    }


    /**
     * Sends the text as a topic message on this task. On success the returned items are put ahead
     * of the existing ones: existing [a, b] and response [c] give [c, a, b]. The input dialog is
     * closed only on success.
     */
    private void commentObject(final Dialog dialog, final String str) {
        Map queryMap = Constant.queryMap(context, "sendMessage");
        queryMap.put("content", str);
        queryMap.put("msgType", "" + Message.TOPIC);
        queryMap.put("objectId",taskDetails.getId().toString());
        queryMap.put("objectType", String.valueOf(51));
        queryMap.put("objectSubType", "0");

        GlobalAPIDynamic.sendMessage(queryMap, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onException(int code, Throwable e) {

            }

            @Override
            public void onError(int code, CallModel<List<DynamicDataBean>> model) {
                setDataError();
            }

            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> model) {
                if(dynamicDataList!=null)
                    model.data.addAll(dynamicDataList);
                dynamicDataList = model.data;
                commentAdapter.setData(dynamicDataList);
                commentAdapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
    }

    /**
     * Builds "saveTask" from the current form, with isNew false so the existing task is updated.
     * On success it copies the edited fields back into taskDetails, posts events 51, 132 (with
     * taskDetails), 98 and 1, then finishes. On failure the progress dialog closes and the screen
     * stays open.
     */
    public void updateTask(){
        showProgressDialog(true);
        Map map = Constant.queryMap(context, "saveTask");
        map.put("isNew", String.valueOf(false));
        map.put("name", textTitle.getText().toString().trim());
        map.put("projectID", ""+currentProjectID);
        map.put("departmentID", ""+currentDepartmentID);
        map.put("trackPercent", ""+taskDetails.percentComplete);
        map.put("trackDate", DateUtils.currentDate());
        map.put("priority", "");
        // The plan date fields are sent under the actualStart and actualEnd keys.
        map.put("actualStart", textPlanBeginTime.getText().toString());
        map.put("actualEnd", textPlanEndTime.getText().toString());

        // With assignees present, one percent per assignment and a type of "1" per assignment are
        // joined. For example, percents 60 and 40 give percent "60,40" and type "1,1". This
        // expects assignmentList to be non-null whenever textUsers has text.
        if (StringUtils.isNotBlank(textUsers.getText().toString())){
            map.put("userID", textUsers.getTag().toString());
            String per = "";
            String type = "";
            for (int i = 0; i < assignmentList.size(); i++) {
                per += assignmentList.get(i).percent + ",";
                type += "1" + ",";

            }
            per = per.substring(0, per.toString().length() - 1);
            type = type.substring(0, type.toString().length() - 1);
            map.put("percent", per);
            map.put("type", type);
        }else {
            map.put("userID", "");
            map.put("percent", "");
            map.put("type", "");
        }
        map.put("duration", textDuration.getText().toString());
        if(userLiable!=null)
            map.put("mainResp", userLiable.getUserID());
        map.put("desc", textDescription.getText().toString());
        map.put("taskID", taskDetails.getId().toString());
        map.put("category", taskDetails.getCategory());
        // The confirmor is sent only when approval is ticked, and is read from text_person's tag.
        if(task_confirmation.isChecked()){
            map.put("needApproval", "1");
            map.put("confirmor", text_person.getTag().toString());
        }
        // A subProjectID of 0 means no sub-project, so the key is left out.
        if(taskDetails.subProjectID!=0)
            map.put("subProjectID", taskDetails.subProjectID);

        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {
            @Override
            public void onException(int code, Throwable e) {
                setSuccess();
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel model) {
                setSuccess();
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(CallModel model) {

                EventBus.getDefault().post(new Event(51));
                // The local copy is updated before it is posted with event 132.
                taskDetails.name=textTitle.getText().toString().trim();
                taskDetails.departmentID=currentDepartmentID;
                taskDetails.departmentName=tv_department.getText().toString().trim();
                taskDetails.projectID=currentProjectID;
                taskDetails.projectName=tv_project.getText().toString().trim();
                EventBus.getDefault().post(new Event(132, taskDetails));
                EventBus.getDefault().post(new Event(98));
                EventBus.getDefault().post(new Event(1));
                dimissProgressDialog();
                finish();
            }
        });
    }


}
