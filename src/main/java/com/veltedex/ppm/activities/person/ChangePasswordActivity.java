/*
 * Lets the user change the password. The button runs updatePwd, which checks the three fields, and
 * only when they pass does updatePwdTask send the old and new password to the server. On success
 * the stored login state is set to logged out, the new password is saved, and the login screen
 * starts in a fresh task. Push notifications are then cleared and the alias reset, and this screen
 * closes.
 */
package com.veltedex.ppm.activities.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.home.LoginActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.NotificationUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Type ChangePasswordActivity 修改密码界面
 * @Desc update user password
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_pwd_pre)
    EditText et_pwd_pre;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_aging)
    EditText et_pwd_aging;
    @BindView(R.id.btn_update_pwd)
    Button btn_update_pwd;

    /**
     * Filled by updatePwd on each tap; the request callback later reads pwd_new from here.
     */
    private String pwd_pre, pwd_new, pwd_aging;
    Context activityContext;

    /**
     * 修改密码提交数据
     */
    private void updatePwd() {
        pwd_pre = et_pwd_pre.getText().toString();
        pwd_new = et_pwd_new.getText().toString();
        pwd_aging = et_pwd_aging.getText().toString();
        // Blank fields are checked before the match. For example, old empty, new "b" and confirm
        // "c" shows update_pwd_error, not update_pwd_error1.
        if (TextUtils.isEmpty(pwd_pre) || TextUtils.isEmpty(pwd_new) || TextUtils.isEmpty(pwd_aging)) {
            // When ToastShow.isFastClick() reports a rapid repeat tap, no toast is shown.
            if (ToastShow.isFastClick()) {
                return;
            }
            ToastShow.MidToast(R.string.update_pwd_error);
        } else if (!pwd_new.equals(pwd_aging)) { // 新密码和确认密码不同
            if (ToastShow.isFastClick()) {
                return;
            }
            ToastShow.MidToast(R.string.update_pwd_error1);
        } else {
            updatePwdTask();
        }
    }

    /**
     * 修改密码进行网络请求
     */
    private void updatePwdTask() {
        // The query map built for resetPwd gains the new and old passwords before the request is
        // sent.
        Map parameters = Constant.queryMap(context, "resetPwd");
        parameters.put("password", pwd_new);
        parameters.put("oldPassword", pwd_pre);
        GlobalAPI.commonAPI(parameters, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel model) {
                ToastShow.MidToast(R.string.update_pwd_success);
                // Stores LOGIN_OUT as text to mark the saved login state as logged out.
                savePreferences(Constant.IS_LOGIN_KEY, Constant.LOGIN_OUT + "");
                savePreferences(Constant.KEY_PASSWORD, pwd_new);
                Intent intent = new Intent(activityContext, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // the login screen becomes the only one and Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The push cleanup depends on the device check. One branch clears notifications
                // and removes the stored alias through MiPushClient; the other cancels
                // notifications and sets the JPush alias to the value shown.
                if (BadgeUtil.isXiaoMiPhone()) {
                    MiPushClient.clearNotification(getApplicationContext());
                    MiPushClient.unsetAlias(getApplicationContext(), getPreferences(Constant.KEY_ALIAS), null);
                } else {
                    // 注销后清空通知栏通知
                    NotificationUtils.cancleAllNotification(getApplicationContext());
                    // 减绑 极光推送，参数为要减绑的别名。
                    JPushInterface.setAlias(getApplicationContext(), 100, "0");
                }
                finish();
            }

            // Server errors and exceptions do nothing here, so the fields keep their values and
            // the user can tap again.
            @Override
            public void onError(int resultCode, CallModel model) {
            }

            @Override
            public void onException(int resultCode, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        setSuccess();
        // Kept for the request callback, where this would refer to the anonymous HttpCallback.
        activityContext = this;
        setTitle(R.string.update_pwd);
        btn_update_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
    }
}
