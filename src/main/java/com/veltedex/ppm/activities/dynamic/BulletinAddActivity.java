/*
 * Builds and publishes a bulletin. loadTemplates fills the template list and shows its row only
 * when the server returns some, and a chosen template overwrites the typed title and content. The
 * result from ReleaseRangeActivity sets either the project list or the department list as the
 * readers and clears the other. publish checks title, content and readers, then sends addBulletin
 * with the content as HTML. On success it either finishes at once or first uploads the selected
 * pictures under the id the server returned, and every such path ends in published.
 */
package com.veltedex.ppm.activities.dynamic;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.model.dynamic.Bulletin;
import com.veltedex.ppm.model.dynamic.TemplateResult;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ObjectType;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DateUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.home.ActionSheet;
import com.veltedex.ppm.views.home.AttachmentPicView;
import com.veltedex.ppm.views.home.SmiliesEditText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Type BulletinAddActivity 发布公告
 * @Desc A template fills title and content; the readers are the projects or the departments
 * chosen in ReleaseRangeActivity; a pinned bulletin may get a closing date for the pin. "发布"
 * sends addBulletin, then uploads the pictures to the new bulletin, posts Event.BULL and closes.
 */
public class BulletinAddActivity extends BaseActivity {

    /**
     * Request code for ReleaseRangeActivity. That screen answers with its own result codes rather
     * than RESULT_OK, so onActivityResult only checks that data came back.
     */
    private static final int REQUEST_RANGE = 1;
    /**
     * Request code of SelectPicDialog's picker.
     */
    private static final int REQUEST_PICTURES = 188;

    /**
     * Shows the names of the chosen readers, joined by listToString.
     */
    @BindView(R.id.tv_new_bulletin_show)
    TextView tv_new_bulletin_show;
    @BindView(R.id.rl_newnotice_choice1)
    RelativeLayout rl_newnotice_choice1;
    /**
     * Its text is both what the user sees and the value used: pickClosingDate parses it to place
     * the picker, and publish sends it as topEndDate.
     */
    @BindView(R.id.notice_closing_date)
    TextView notice_closing_date;
    @BindView(R.id.et_add_title)
    EditText et_add_title;
    @BindView(R.id.et_add_content)
    SmiliesEditText et_add_content;
    @BindView(R.id.rl_notice_date)
    RelativeLayout rl_notice_date;
    /**
     * Pin switch: when checked, the closing-date row is shown and publish marks the bulletin as
     * pinned.
     */
    @BindView(R.id.cb_notice_time)
    CheckBox cb_notice_time;
    /**
     * Container that holds attachmentPicView.
     */
    @BindView(R.id.notice_upload_pictures)
    LinearLayout notice_upload_pictures;

    /**
     * The template row is not among the bound views.
     */
    private RelativeLayout rl_bulletin_template;
    /**
     * Shows the name of the template last chosen.
     */
    private TextView tv_bulletin_template;

    /**
     * Kept in server order, so the index the action sheet returns points straight into this list.
     */
    private List<TemplateResult.Template> templates = new ArrayList<>();
    /**
     * Null until a template is picked; only then does publish send templateID.
     */
    private TemplateResult.Template template;
    /**
     * The readers: ReleaseRangeActivity returns either projects or departments.
     */
    private List<Project> checkedProjects;
    private List<AppSwitchTreeResult.EntriesBean> checkedDepartments;
    /**
     * The pictures to upload. It is replaced, not extended, by each picker result, and the upload
     * runs only when it is non-empty.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private AttachmentPicView attachmentPicView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bulletin_add);
        ButterKnife.bind(this);
        initView();
        initListener();
        // initView must run first, because the listeners and the template callback use the rows it
        // looks up.
        loadTemplates();
    }

    public void initView() {
        setTitle(R.string.bulletin_add_title);
        setSuccess();
        rightTextView.setText(R.string.bulletin_publish);
        rightTextView.setVisibility(View.VISIBLE);
        // Looked up by id, since ButterKnife does not bind these two views.
        rl_bulletin_template = (RelativeLayout) findViewById(R.id.rl_bulletin_template);
        tv_bulletin_template = (TextView) findViewById(R.id.tv_bulletin_template);
        // The view gets selectList when it is built; later picker results reach it through update.
        attachmentPicView = new AttachmentPicView(this, selectList);
        notice_upload_pictures.addView(attachmentPicView);
    }

    public void initListener() {
        rl_bulletin_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are rebuilt on every click so they match the templates as last loaded,
                // position for position.
                List<String> names = new ArrayList<>();
                for (TemplateResult.Template item : templates) {
                    names.add(item.name);
                }
                ActionSheet.getActionSheet(context, names, new ActionSheet.OnItemClick() {
                    @Override
                    public void itemClick(String value, int idx) {
                        useTemplate(templates.get(idx));
                    }
                }).show();
            }
        });
        rl_newnotice_choice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BulletinAddActivity.this, ReleaseRangeActivity.class);
                // Both current lists go along; after any result, one of them is null.
                intent.putExtra("checkedProjects", (Serializable) checkedProjects);
                intent.putExtra("departmentList", (Serializable) checkedDepartments);
                startActivityForResult(intent, REQUEST_RANGE);
            }
        });
        cb_notice_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the row leaves the date text as it is; publish reads the date only while
                // the box is checked.
                rl_notice_date.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        rl_notice_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickClosingDate();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * 公告模板：有模板时才显示模板一行
     */
    private void loadTemplates() {
        GlobalAPIDynamic.getBulletinTemplates(Constant.queryMap(context, "bulletinTemplates"),
                new HttpCallback<CallModel<List<TemplateResult.Template>>>() {
                    @Override
                    public void onSuccess(CallModel<List<TemplateResult.Template>> model) {
                        templates.clear();
                        if (model.data != null) {
                            templates.addAll(model.data);
                        }
                        rl_bulletin_template.setVisibility(templates.size() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, CallModel<List<TemplateResult.Template>> model) {
                    }

                    @Override
                    public void onException(int errorCode, Throwable e) {
                    }
                });
    }

    /**
     * The template's title and content (HTML) replace what is typed.
     */
    private void useTemplate(TemplateResult.Template item) {
        template = item;
        tv_bulletin_template.setText(item.name);
        et_add_title.setText(item.title);
        // Null content becomes empty text. Html.fromHtml turns the HTML into styled text, and
        // publish turns it back with Html.toHtml.
        et_add_content.setText(item.content == null ? "" : Html.fromHtml(item.content));
    }

    /**
     * Opens at the date shown, else at today.
     */
    private void pickClosingDate() {
        // The fallback comes from DateUtils. A parsed date overrides it, with Calendar.MONTH
        // zero-based as DatePickerDialog expects.
        int year = DateUtils.year;
        int month = DateUtils.month;
        int day = DateUtils.day;
        Date shown = DateUtils.stringToDate(notice_closing_date.getText().toString().trim());
        if (shown != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(shown);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        new DatePickerDialog(this, DateUtils.datePickerStyle(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The date parts passed in are ignored; the text is formatted from the picker
                // itself.
                notice_closing_date.setText(DateUtils.datePickerToString(datePicker));
            }
        }, year, month, day).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the range screen without an answer gives no data, so the readers stay as they
        // were.
        if (requestCode == REQUEST_RANGE && data != null) {
            // 1: projects, 2: departments; the one chosen replaces the other.
            if (resultCode == 1) {
                checkedProjects = (List<Project>) data.getSerializableExtra("checkedProjects");
                checkedDepartments = null;
            } else if (resultCode == 2) {
                checkedDepartments = (List<AppSwitchTreeResult.EntriesBean>) data.getSerializableExtra("checkedDepartments");
                checkedProjects = null;
            }
            // With any other result code the lists are unchanged, and showRange just redraws them.
            showRange();
        } else if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK) {
            // The picker returns the whole selection, so it replaces the old list.
            selectList = PictureSelector.obtainMultipleResult(data);
            attachmentPicView.update(selectList);
        }
    }

    private void showRange() {
        // Projects are checked first, but after a range result only one of the two lists is
        // non-null.
        List<String> names = new ArrayList<>();
        if (checkedProjects != null) {
            for (Project project : checkedProjects) {
                names.add(project.name);
            }
        } else if (checkedDepartments != null) {
            for (AppSwitchTreeResult.EntriesBean department : checkedDepartments) {
                names.add(department.getName());
            }
        }
        tv_new_bulletin_show.setText(listToString(names));
    }

    /**
     * Title, content and readers are required.
     */
    private void publish() {
        String title = et_add_title.getText().toString().trim();
        // The ids are built before the checks; department ids are turned into strings with getId()
        // + "".
        List<String> projectIds = new ArrayList<>();
        List<String> departmentIds = new ArrayList<>();
        if (checkedProjects != null) {
            for (Project project : checkedProjects) {
                projectIds.add(project.projectID);
            }
        }
        if (checkedDepartments != null) {
            for (AppSwitchTreeResult.EntriesBean department : checkedDepartments) {
                departmentIds.add(department.getId() + "");
            }
        }
        if (TextUtils.isEmpty(title)) {
            ToastShow.MidToast(getString(R.string.empty, getString(R.string.title)));
            return;
        }
        if (TextUtils.isEmpty(et_add_content.getText().toString().trim())) {
            ToastShow.MidToast(getString(R.string.empty, getString(R.string.bulletin_content)));
            return;
        }
        // For example, a range result with an empty project list and no departments stops here.
        if (projectIds.isEmpty() && departmentIds.isEmpty()) {
            ToastShow.MidToast(getString(R.string.empty, getString(R.string.publish_range)));
            return;
        }

        Map<String, Object> map = Constant.queryMap(context, "addBulletin");
        if (template != null) {
            // The id is sent even if the user edited the text after applying the template.
            map.put("templateID", template.id + "");
        }
        map.put("title", title);
        // The bulletin detail shows the content as HTML.
        map.put("content", Html.toHtml(et_add_content.getText()));
        // Both lists are always sent; the one not chosen is empty.
        map.put("projectIds", listToString(projectIds));
        map.put("departmentIds", listToString(departmentIds));
        boolean isTop = cb_notice_time.isChecked();
        // The BullState constant is sent as a string.
        map.put("isTop", (isTop ? Bulletin.BullState.ISTOP : Bulletin.BullState.NOISTOP) + "");
        if (isTop) {
            // Sent only for a pinned bulletin, exactly as the text on screen.
            map.put("topEndDate", notice_closing_date.getText().toString().trim());
        }
        // On error or exception setSuccess restores the screen, and the typed input stays for
        // another try.
        showProgressDialog(false);
        GlobalAPIDynamic.addBulletin(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel model) {
                // With no pictures the screen closes right after addBulletin.
                if (selectList.size() > 0) {
                    uploadPictures(model.data);
                } else {
                    published();
                }
            }

            @Override
            public void onError(int errorCode, CallModel model) {
                setSuccess();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                setSuccess();
            }
        });
    }

    /**
     * Uploads the pictures as attachments of the new bulletin, whose id addBulletin answers in
     * data. The bulletin is out whatever the upload's outcome, so the screen closes either way.
     */
    private void uploadPictures(Object bulletinID) {
        Map<String, RequestBody> files = new HashMap<>();
        // Parts are numbered from 1: image1, image2 and so on, in selection order.
        int i = 1;
        for (LocalMedia localMedia : selectList) {
            // The compressed path is uploaded, not the original one.
            File file = new File(localMedia.getCompressPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The key closes the quoted part name and adds the file name (as FormEditActivity).
            files.put("image" + i + "\"; filename=\"" + file.getName(), requestFile);
            i++;
        }
        Map<String, Object> args = Constant.queryMap(context, "newAttach");
        // Gson reads a bare JSON number into a raw CallModel's data as a Double.
        args.put("objectID", bulletinID instanceof Number ? ((Number) bulletinID).intValue() + "" : String.valueOf(bulletinID));
        args.put("objectSubType", ObjectType.BULLETIN + "");
        showProgressDialog(false);
        GlobalAPI.uploadFiles(args, files, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel data) {
                // The cache is cleared only after a successful upload.
                clearCache();
                published();
            }

            @Override
            public void onError(int errorCode, CallModel data) {
                published();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                published();
            }
        });
    }

    private void published() {
        ToastShow.MidToast(R.string.bulletin_publish_success);
        // Event.BULL tells listening screens that a new bulletin exists.
        EventBus.getDefault().post(new Event(Event.BULL));
        finish();
    }

    /**
     * No event changes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    /**
     * Restores the screen and fetches the templates again; the text, readers and pictures are
     * kept.
     */
    @Override
    public void reload() {
        setSuccess();
        loadTemplates();
    }
}
