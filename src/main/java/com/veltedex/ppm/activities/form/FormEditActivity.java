/*
 * Loads an editable form from the server, builds its input rows into a vertical container, and
 * sends the entered values back, sometimes after uploading picked pictures. The intent decides the
 * mode: an action with id 100001 means editing an existing form, any other action means handling a
 * form with that action, and no action means creating a new form for a project and schema.
 * initView fetches a FormResult that later steps read, so saving, putActivities and the getters
 * rely on a load having succeeded first. Saving validates, may upload pictures, then calls
 * saveForm, whose outcome posts bus events and closes or reopens the form.
 */
package com.veltedex.ppm.activities.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.Action;
import com.veltedex.ppm.model.home.ActionProperty;
import com.veltedex.ppm.model.home.WFSchemaActivity;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.form.FormItemCommonEditItem;
import com.veltedex.ppm.views.form.FormLogView;
import com.veltedex.ppm.views.form.FormUtils;
import com.veltedex.ppm.views.home.AttachmentPicView;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SchemaActivityView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormEditActivity extends BaseActivity {
    /**
     * Pictures chosen in the picker, replaced wholesale by each result with request code 188 and
     * uploaded only when saving a new form of category 3 with no action.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.ll_form_edit)
    public LinearLayout llWrapper;

    @BindView(R.id.ll_form_btn_wrap)
    public LinearLayout llBtnWraper;

    @BindView(R.id.btn_form_save)
    public Button btnSaveForm;

    /**
     * Set to formResult.actionPropertyList by each successful load; getNeedProperty iterates it,
     * so it is null until the first load completes.
     */
    public List<ActionProperty> properties;
    /**
     * Taken from the last loaded FormResult and sent back as the modified parameter on save; it
     * keeps its previous value when the server returns null.
     */
    public String modified = "";

    /**
     * Optional id from the intent, copied into the status property during a load when schemaId is
     * 72.
     */
    private String statusID = "";

    protected Form form;
    protected Action action;
    /**
     * True only when the intent's action has id 100001, so isEditForm implies action != null and
     * checks written as isEditForm || action != null reduce to action != null.
     */
    protected boolean isEditForm;

    /**
     * Optional ids from the intent, added to the new-form request only when not blank.
     */
    private String selectReleaseID = "";
    private String selectTargetID = "";

    protected int schemaId;

    protected Project project;

    protected FormResult formResult;

    /**
     * Created only when the loaded form allows attachments and no action is set; a picker result
     * with code 188 updates it, so it must exist by then.
     */
    private AttachmentPicView attachmentPicView;

    protected SchemaActivityView schemaActivityView;
    //这个属性只是为了取form的title

    public String titleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_form_edit);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        action = (Action) intent.getSerializableExtra("action");
        isEditForm = action != null && action.id == 100001;

        form = (Form) intent.getSerializableExtra("form");

        project = (Project) intent.getSerializableExtra("project");

        // Defaults to 0 when absent; read only in the no-action paths, as schemaID, and for the
        // schema 72 status pre-fill.
        schemaId = intent.getIntExtra("schemaId", 0);

        statusID = intent.getStringExtra("statusID");
        selectReleaseID = intent.getStringExtra("selectReleaseID");
        selectTargetID = intent.getStringExtra("selectTargetID");

        btnSaveForm.setBackgroundResource(getBaseColor());
        btnSaveForm.setVisibility(View.VISIBLE);

        // Base title; each load appends the label from Constant.getFormTitle for the loaded
        // category, giving the action name or the new-form text followed by that label.
        titleName = action != null ? action.name : getString(R.string.new_form);
        setTitle(titleName);


        // The screen starts empty; rows appear only after the asynchronous load succeeds.
        initView();
    }

    @Override
    public void onBackPressed() {
        confirmLeave("com.veltedex.ppm.activity.FormDetail");
    }

    @OnClick(R.id.common_left)
    public void back() {
        confirmLeave("com.veltedex.ppm.activity.FormDetail");
    }

    /**
     * On confirm, edit and action modes whose form category is not 72 first open the screen
     * registered for actionName with the form, then the activity finishes; cancel only closes the
     * dialog. form is read here, so it must be set whenever action is.
     */
    protected void confirmLeave( final String actionName) {
        new AppAlertDialog(this).builder()
                .setTitle(getResources().getString(R.string.hint))
                .setMessage(getResources().getString(R.string.sure_to_leave))
                .setPositiveButton(getResources().getString(R.string.confirm_str),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((isEditForm || action != null) && form.category != 72) {
                                    Intent intent = new Intent();
                                    intent.setAction(actionName);
                                    intent.putExtra("form", form);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        }
                ).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }
                ).show();
    }


    /**
     * Receives every Event on the main thread and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @OnClick(R.id.btn_form_save)
    public void save(View view) {
        // Nothing is saved until a load has set formResult.
        if (formResult == null) {
            return;
        }
        if (FormUtils.validate(this, formResult.actionPropertyList, formResult.activities, llWrapper)) {
            showProgressDialog(true);
            // Pictures go first only for a new category-3 form with at least one pick; otherwise
            // values are saved directly.
            if (formResult.category == 3 && action == null && selectList.size() > 0) {
                uploadPics();
            } else {
                saveForm();
            }
        }
    }

    /**
     * Each picture becomes one multipart part keyed image1, image2 and so on, with a filename
     * clause appended to the key so the part carries the file name; the second pick named a.jpg
     * gives the key image2"; filename="a.jpg. Each file is read from the item's compressed path.
     */
    public void uploadPics() {
        Map<String, RequestBody> map = new HashMap<>();
        int i = 1;
        for (LocalMedia localMedia : selectList) {
            File file = new File(localMedia.getCompressPath());
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            map.put("image" + i + "\"; filename=\"" + file.getName(), requestFile);
            i++;
        }
        Map<String, Object> prArgs = Constant.queryMap(context, "newAttach");
        // The upload is attached to the form id and category of the loaded result.
        prArgs.put("objectID", "" + formResult.formID);
        prArgs.put("objectSubType", "" + formResult.category);

        GlobalAPI.uploadFiles(prArgs, map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel data) {
                // Form values are saved only after a successful upload; an error or exception
                // closes the dialog and leaves the form unsaved.
                clearCache();
                saveForm();
            }

            @Override
            public void onError(int code, CallModel data) {
                setSuccess();
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                setSuccess();
                dimissProgressDialog();
            }
        });
    }

    /**
     * Collects values from the rendered rows, adds activity columns and common info, then sets the
     * operation per mode: edit and action modes send simpleFormSave with the existing form id and
     * the loaded category, the new mode sends newSimpleFormSave with schemaId and the loaded
     * formID.
     */
    public void saveForm() {
        Map<String, Object> parameters = FormUtils.getParameters(formResult.actionPropertyList, llWrapper);
        parameters = putActivities(parameters);
        Map<String, Object> infos = Constant.getInfo(context, parameters);
        // Info entries overwrite field entries with the same key because putAll runs after field
        // collection.
        parameters.putAll(infos);
        if (isEditForm) {
            parameters.put("operation", "simpleFormSave");
            parameters.put("schemaID", "" + formResult.category);
            parameters.put("id", "" + form.id);
            parameters.put("actionType", ActionType.EDIT_SAVE);
            parameters.put("isEditForm","true");
        } else {
            if (action != null) {
                parameters.put("operation", "simpleFormSave");
                parameters.put("schemaID", "" + formResult.category);
                parameters.put("id", "" + form.id);
                parameters.put("actionID", "" + action.id);
                parameters.put("actionType", ActionType.PROCESSED);
            } else {
                parameters.put("operation", "newSimpleFormSave");
                parameters.put("schemaID", "" + schemaId);
                parameters.put("formID", "" + formResult.formID);
                parameters.put("actionType", ActionType.NEW_SAVE);
            }
        }
        parameters.put("modified", "" + modified);

        // Shown again here because saveForm is also reached from the upload callback.
        showProgressDialog(true);
        GlobalAPIHome.saveForm(parameters, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel data) {

                // Only edit mode opens the detail screen; the other modes just close after the
                // events.
                if (isEditForm) {
                    Intent intent = new Intent(FormEditActivity.this, FormDetailActivity.class);
                    intent.putExtra("form", FormEditActivity.this.form);
                    startActivity(intent);
                } else {
                    if (action != null) {

                    } else {
                    }
                }
                // Events 1 and 120 are posted before the dialog closes and the activity finishes.
                EventBus.getDefault().post(new Event(1));
                EventBus.getDefault().post(new Event(120));
                dimissProgressDialog();
                finish();
            }

            @Override
            public void onError(int code, CallModel data) {
                setSuccess();
                dimissProgressDialog();
                // Only error code 100002 gets extra handling: event 1 is posted, edit mode reloads
                // the form in place, and other modes open the detail screen and close; any other
                // error leaves the user on the form.
                if (code == 100002) {
                    EventBus.getDefault().post(new Event(1));
                    if (isEditForm) {
                        showProgressDialog(true);
                        initView();
                    } else {
                        Intent intent = new Intent(FormEditActivity.this, FormDetailActivity.class);
                        intent.putExtra("form", FormEditActivity.this.form);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onException(int code, Throwable e) {
                dimissProgressDialog();
                setSuccess();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with code 188 is a picker result; every other result, including
        // a cancelled pick, goes to FormUtils with the loaded properties, which must therefore
        // already be loaded.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            attachmentPicView.update(selectList);
        } else {
            FormUtils.onActivityResult(this, llWrapper, requestCode, resultCode, data, formResult.actionPropertyList);
        }

    }


    @Override
    public void reload() {
        initView();
    }

    /**
     * With an action it asks handleForm for the existing form by action, category and id; without
     * one it asks simpleFormNew for the project and schemaId. On success it stores the result and
     * rebuilds the container from scratch.
     */
    public void initView() {
        Map<String, Object> prArgs;
        if (action != null) {
            prArgs = Constant.queryMap(context, "handleForm");
            prArgs.put("actionID", "" + action.id);
            prArgs.put("schemaID", "" + form.category);
            prArgs.put("formID", "" + form.id);
        } else {
            prArgs = Constant.queryMap(context, "simpleFormNew");
            prArgs.put("referenceID", project.projectID);
            prArgs.put("schemaID", "" + schemaId);
            if(StringUtils.isNotBlank(selectReleaseID)){
                prArgs.put("selectReleaseID",selectReleaseID);
            }
            if(StringUtils.isNotBlank(selectTargetID)){
                prArgs.put("selectTargetID",selectTargetID);
            }
        }

        GlobalAPIHome.simpleFormOpen(prArgs, new HttpCallback<CallModel<FormResult>>() {
            @Override
            public void onSuccess(CallModel<FormResult> data) {
                formResult = data.data;
                properties = formResult.actionPropertyList;
                setTitle(titleName + Constant.getFormTitle(context, formResult.category));
                if (formResult.modified != null) {
                    modified = formResult.modified;
                }


                // Clearing first lets reload and the 100002 error path rebuild without duplicating
                // rows.
                llWrapper.removeAllViews();

//在创建完新的form后,创建完成界面有些字段即时有了值需要显示
                if (StringUtils.isNotBlank(statusID)) {
                    for (ActionProperty actionProperty : formResult.actionPropertyList) {
                        // Applies only when schemaId is 72; in action mode schemaId stays 0 unless
                        // the intent carried it.
                        if (schemaId == 72 && StringUtils.isNotBlank(actionProperty.actField) && actionProperty.actField.equals("status")) {
                            actionProperty.selectSingleID = statusID;
                        }
                    }

                }

                // Rows with editFlag 1 come first, then a spacer, then all others, keeping list
                // order within each group.
                for (ActionProperty actionProperty : formResult.actionPropertyList) {
                    if (actionProperty.editFlag == 1) {
                        llWrapper.addView(FormUtils.getEditFormUI(context, actionProperty));
                    }
                }

                llWrapper.addView(getFormSpaceView());
                for (ActionProperty actionProperty : formResult.actionPropertyList) {
                    if (actionProperty.editFlag != 1) {
                        llWrapper.addView(FormUtils.getEditFormUI(context, actionProperty));
                    }
                }

                // Existing attachments are shown in edit and action modes, while the picker is
                // offered only in the new mode.
                if ((isEditForm || action != null) && formResult.attachments != null) {
                    AttachmentView attachmentView = new AttachmentView(context, formResult.attachments);
                    llWrapper.addView(attachmentView);
                }

                if (formResult.canAttach && action == null) {
                    attachmentPicView = new AttachmentPicView(FormEditActivity.this, selectList);
                    llWrapper.addView(attachmentPicView);
                }

                // The three flags are new mode, edit mode and action mode: new mode passes true,
                // false, false; edit mode passes false, true, true, since edit implies an action;
                // action mode passes false, false, true.
                if (formResult.category != 72 && formResult.activities != null && formResult.activities.size() > 0) {
                    schemaActivityView = new SchemaActivityView(context,
                            formResult.activities, (action == null && !isEditForm) ? true : false, isEditForm, action != null ? true : false);
                    llWrapper.addView(schemaActivityView);
                }
                // The approval log is shown only for existing forms, never for category 49.
                if ((isEditForm || action != null) && formResult.category != 49 &&
                        formResult.approvalNodeList != null && formResult.approvalNodeList.size() > 0) {
                    FormLogView formLogView = new FormLogView(context,
                            formResult.approvalNodeList);
                    llWrapper.addView(formLogView);
                }
                setSuccess();
                dimissProgressDialog();
            }


            // A failed load only closes the dialog; the container keeps whatever it showed before.
            @Override
            public void onError(int code, CallModel<FormResult> data) {
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                dimissProgressDialog();
            }
        });
    }

    /**
     * 清除指定 需要的显示文本
     */
    public void clearView(String actField) {
        // Empties the row's text and sets the property's selected id to "0". The row is cast to
        // FormItemCommonEditItem, so only fields rendered with that view type can be cleared this
        // way.
        View tempView = getNeedView(actField);
        if (tempView != null) {
            ((FormItemCommonEditItem) tempView).getContent().setText("");
            getNeedProperty(actField).selectSingleID = "0";

        }
    }


    /**
     * Scans the whole list and keeps the last match, so with duplicate actField values the later
     * property wins; returns null when nothing matches.
     */
    public ActionProperty getNeedProperty(String actField) {
        ActionProperty needProperty = null;
        for (ActionProperty item : properties) {
            if (StringUtils.isNotBlank(item.actField) && item.actField.equals(actField)) {
                needProperty = item;
            }
        }
        return needProperty;
    }

    public View getNeedView(String actField) {

        ActionProperty need = getNeedProperty(actField);

        if (need != null) {
            // findViewWithTag compares with equals, so a row is found only if it was tagged with
            // this property object or one equal to it.
            return llWrapper.findViewWithTag(need);
        } else {
            return null;
        }

    }


    /**
     * Reads the loaded result, so it is valid only after a successful load.
     */
    public String getFormId() {
        return "" + formResult.formID;
    }

    public String getProjectId() {
        // Prefers the reference id from the loaded result, then the intent's project, and falls
        // back to an empty string.
        if (StringUtils.isNotBlank(formResult.referenceId)) {
            return formResult.referenceId;
        }
        if (project != null) {
            return project.projectID;
        }

        return "";
    }

    public String getSchemaId() {
        return "" + formResult.category;
    }

    /**
     * Values sent as actionType: "0" for both new and edit saves, "1" when saving with an action.
     */
    public class ActionType {
        public static final String NEW_SAVE = "0";
        public static final String EDIT_SAVE = "0";
        public static final String PROCESSED = "1";
        public static final String PROCESS_SAVE = "2";
    }

    /**
     * Flattens the activities into five parallel lists, one entry per activity in list order, and
     * stores each list as one joined string, with user ids going through listToStringS. Fields
     * join by string concatenation, so a null plan end date adds the text null. With a null
     * activity list the map is returned unchanged.
     */
    protected Map putActivities(Map<String, Object> prArgs) {
        List<WFSchemaActivity> activities = formResult.activities;
        if (activities == null) {
            return prArgs;
        }
        List<String> idStrs = new ArrayList<>();
        List<String> roleidStrs = new ArrayList<>();
        List<String> userIdsStrs = new ArrayList<>();
        List<String> planenddates = new ArrayList<>();
        List<String> actualenddates = new ArrayList<>();
        for (int i = 0; i < activities.size(); i++) {
            WFSchemaActivity item = activities.get(i);
            idStrs.add(item.idStr + "");
            roleidStrs.add(item.roleId + "");
            userIdsStrs.add(item.userIds + "");
            planenddates.add(item.planEndDate + "");
            actualenddates.add(item.actualEndDate + "");

        }

        prArgs.put("actID", listToString(idStrs));
        prArgs.put("actRoleID", listToString(roleidStrs));
        prArgs.put("actUserID", listToStringS(userIdsStrs));
        prArgs.put("actPlanenddate", listToString(planenddates));
        prArgs.put("actActualenddate", listToString(actualenddates));

        return prArgs;
    }
}
