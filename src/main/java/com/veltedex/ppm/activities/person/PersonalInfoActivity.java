/*
 * Shows the signed-in user's profile and settings screen. initView fills the text fields from
 * saved preferences, loads the avatar with Glide, and shows an update badge when the installed
 * versionCode is below the one Beta reports. Tapping the photo row opens a picture dialog; its
 * result returns in onActivityResult and is sent by uploadPhoto, which on success shows the file
 * and posts an event. Other rows open the password, feedback, help and about screens. Logout
 * clears login state, push alias and notifications, then starts LoginActivity in a fresh task.
 */
package com.veltedex.ppm.activities.person;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.home.LoginActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.APIBase;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.dialog.shared.SelectPicDialog;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.NotificationUtils;
import com.veltedex.ppm.views.home.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.crashreport.BuglyLog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.ib_photo)
    CircleImageView ib_photo;

    @BindView(R.id.tv_show_name)
    TextView tv_show_name;

    @BindView(R.id.tv_phone_show)
    TextView tv_phone_show;

    @BindView(R.id.tv_mobile_phone_show)
    TextView tv_mobile_phone_show;

    @BindView(R.id.tv_email_show)
    TextView tv_email_show;

    @BindView(R.id.tv_serverIP)
    TextView tv_serverIP;

    @BindView(R.id.tv_company)
    TextView tv_company;

    @BindView(R.id.tv_logout_str)
    TextView tv_logout_str;

    @BindView(R.id.tv_value)
    TextView textBadge;

    @BindView(R.id.rl_help)
    RelativeLayout rl_help;

    @BindView(R.id.rl_update)
    RelativeLayout rl_update;

    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;

    /**
     * This activity as a Context, used for the login intent built inside the dialog listener.
     */
    Context activity;

    /**
     * Handed to SelectPicDialog as the current selection, and replaced by each new picture result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        // Set during onCreate, so it is ready before any logout click can reach switchAccount.
        activity = this;
        initView();
    }

    @Override
    public void reload() {
        setSuccess();
    }

    private void initView(){
        setTitle(R.string.personal_info);
        // Any exception from the package lookup or the upgrade check just leaves the badge hidden.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
            // Example: installed versionCode 12 and upgrade versionCode 13 shows the badge. Equal
            // versions, or no upgrade info, leave it unchanged.
            if (upgradeInfo != null && info.versionCode < upgradeInfo.versionCode) {
                textBadge.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        // With memory and disk caching both off, the avatar is fetched again each time, so a
        // changed photo at the same URL shows up.
        options.placeholder(R.mipmap.app_logo_round).centerCrop().dontAnimate().error(R.mipmap.app_logo_round).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(getImageUrl(context)).apply(options).into(ib_photo);

        tv_serverIP.setText(getPreferences(Constant.KEY_SERVERIP));
        tv_company.setText(getPreferences(Constant.KEY_COMPANYNAME));
        tv_show_name.setText(getPreferences(Constant.KEY_DISPLAYNAME));
        tv_phone_show.setText(getPreferences(Constant.KEY_TELEPHONE));
        tv_mobile_phone_show.setText(getPreferences(Constant.KEY_MOBILEPHONE));
        tv_email_show.setText(getPreferences(Constant.KEY_MAILBOX));
        // Boolean.valueOf gives true only for "true", ignoring case, and false for null or any
        // other text. So the help row loses its gravity only when the stored value is "true".
        if(Boolean.valueOf(getPreferences("canPPMEE"))){
            rl_help.setGravity(Gravity.NO_GRAVITY);
        }
        // The screen is marked loaded at once, because every value here comes from local
        // preferences.
        setSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so are any request codes other than 188.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector request
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        BuglyLog.d("图片-----》", media.getPath());
                        BuglyLog.d("裁剪地址::", media.getCutPath());
                        BuglyLog.d("压缩地址::", media.getCompressPath());
                    }
                    // Only the first selected item is uploaded, from its compressed path, so the
                    // result must hold at least one item.
                    uploadPhoto(new File(selectList.get(0).getCompressPath()));
                    break;
            }
        }
    }

    protected void uploadPhoto(final File file){
        // The file goes as one multipart part named "image"; its name and the user id travel in
        // the query map.
        RequestBody multipartBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part multipart = MultipartBody.Part.createFormData("image", file.getName(), multipartBody);
        Map<String, Object> map = Constant.queryMap(context, "newImage");
        map.put("documentName", file.getName());
        map.put("id", getPreferences(Constant.KEY_USERID));
        GlobalAPI.uploadOne(map, multipart, new HttpCallback<CallModel>() {

            @Override
            public void onSuccess(CallModel result) {
                RequestOptions requestOptions = new RequestOptions();

                requestOptions.placeholder(R.mipmap.app_logo_round);
                // On success the avatar shows the local file that was just uploaded, not a fresh
                // copy from the server.
                Glide.with(PersonalInfoActivity.this).load(file).apply(requestOptions).into(ib_photo);

                // An Event with code 1200 is posted only after a successful upload.
                EventBus.getDefault().post(new Event(1200));
            }


            @Override
            public void onError(int status, CallModel result) {
                // On error or exception the screen is marked loaded and clearCache is called; the
                // avatar is left as it was.
                setSuccess();
                clearCache();
            }

            @Override
            public void onException(int status, Throwable th) {
                setSuccess();
                clearCache();
            }
        });
    }


    @OnClick(R.id.tv_logout_str)
    public void logout(View view){
        switchAccount();
    }

    @OnClick(R.id.rl_update)
    public void changePassword(View view){
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.rl_photo)
    public void selectPic(View view){
        new SelectPicDialog(this, selectList, 1, 1, true).show();
    }

    @OnClick(R.id.rl_feedback)
    public void feedbackClick(View view){
        Intent intent = new Intent(this, FeedbackEditActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_help)
    public void helperClick(View view){
        Intent intent = new Intent(this, AppHelperActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_about)
    void appAbout(View view){
        startActivity(new Intent(this, AppAboutActivity.class));
    }

    public void switchAccount(){
        new AppAlertDialog(this).builder().setTitle(getResources().getString(R.string.hint)).setMessage(getString(R.string.make_sure_loginout)).
                setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logged-out flag is stored as text before the client and push cleanup
                        // below.
                        savePreferences(Constant.IS_LOGIN_KEY, Constant.LOGIN_OUT + "");

                        //需要清除token
                        APIBase.clearRetrofit();

                        // On Xiaomi phones, MiPush notifications are cleared and the alias saved
                        // under KEY_ALIAS is removed. Other phones cancel all notifications and
                        // set the JPush alias to "0", with sequence 100.
                        if(BadgeUtil.isXiaoMiPhone()){
                            MiPushClient.clearNotification(getApplicationContext());
                            MiPushClient.unsetAlias(getApplicationContext(),getPreferences(Constant.KEY_ALIAS),null);
                        }else{
                            NotificationUtils.cancleAllNotification(getApplicationContext());
                            JPushInterface.setAlias(getApplicationContext(), 100,"0");
                        }

                        Intent intent = new Intent(activity, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so back from
                        // the login screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }


}
