package com.veltedex.ppm.activities.home;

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
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.APIBase;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.db.CjdaoContract.UserInfo;
import com.veltedex.ppm.db.UserDao;
import com.veltedex.ppm.model.home.LoginResult;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.Des3Util;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Type LoginActivity 登录界面
 * @Desc Signs in with the server address, company, user name and password (the same "login"
 * request as SplashActivity's auto-login), keeps the session and the user's data in the
 * preferences, remembers the account in the local user table, binds the push alias and opens
 * MainActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_server)
    EditText et_login_server;
    @BindView(R.id.et_login_company)
    EditText et_login_company;
    @BindView(R.id.et_login_username)
    EditText et_login_username;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.btn_login)
    Button btn_login;

    private String serverIP, companyName, userName, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);
        ButterKnife.bind(this);
        clearLinearTop();
        setSuccess();
        fillRememberedAccount();
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Fills the fields with the remembered account: the row of the user who logged in last, or
     * else the first remembered one. The table keeps the password encrypted; for the last user the
     * stored password is taken, which ChangePasswordActivity replaces with the new one.
     */
    private void fillRememberedAccount() {
        UserDao userDao = new UserDao(this);
        User user = null;
        String lastUserName = getPreferences(Constant.KEY_USERNAME);
        try {
            List<User> users = userDao.getRecordList(UserInfo.COLUMN_NAME_NAME + "=?",
                    new String[]{lastUserName}, null, null, null, null);
            user = users.size() > 0 ? users.get(0) : userDao.getRecord(null, null, null, null, null);
        } catch (Exception e) {
            LogUtils.e("LoginActivity", e.toString());
        }
        if (user == null) {
            return;
        }
        et_login_server.setText(user.serverIP);
        et_login_company.setText(user.companyName);
        et_login_username.setText(user.userName);
        String rememberedPassword = null;
        if (lastUserName.equals(user.userName)) {
            rememberedPassword = getPreferences(Constant.KEY_PASSWORD);
        }
        if (TextUtils.isEmpty(rememberedPassword) && user.password != null) {
            rememberedPassword = Des3Util.getDecode(user.password);
        }
        et_login_password.setText(rememberedPassword);
    }

    /**
     * 登录：四项都必填
     */
    private void login() {
        serverIP = et_login_server.getText().toString().trim();
        companyName = et_login_company.getText().toString().trim();
        userName = et_login_username.getText().toString().trim();
        password = et_login_password.getText().toString();
        if (TextUtils.isEmpty(serverIP) || TextUtils.isEmpty(companyName)
                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (ToastShow.isFastClick()) {
                return;
            }
            ToastShow.MidToast(R.string.login_input_empty);
            return;
        }
        // Retrofit is built once on the stored address, so a new address needs a new one.
        if (!serverIP.equals(getPreferences(Constant.KEY_SERVERIP))) {
            savePreferences(Constant.KEY_SERVERIP, serverIP);
            APIBase.clearRetrofit();
        }
        // The old session ends here: an answer that the session is invalid must come back to this
        // screen as an error, not tear the app down as for a logged-in user (HttpCallback).
        savePreferences(Constant.IS_LOGIN_KEY, Constant.LOGIN_OUT + "");

        Map<String, Object> request = new HashMap<>();
        request.put("userName", userName);
        request.put("password", password);
        request.put("companyName", companyName);
        request.put("token", Des3Util.getDesLoginToken(companyName, userName, null));
        request.put("operation", "login");
        request.put("_t", Des3Util.currentTime);
        request.put("appVer", Constant.APP_VER);
        showProgressDialog(false);
        GlobalAPI.login(request, new HttpCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult response) {
                if (response.data != null && StringUtils.isNotBlank(response.data.appVer) && response.data.appVer.equals(Constant.APP_VER)) {
                    if (response.data.token != null) {
                        Des3Util.tokenDes = Des3Util.getDecode(response.data.token);
                        savePreferences(Constant.KEY_TOKEN, Des3Util.tokenDes);
                    }
                    saveLogin(response.data);
                    rememberAccount(response.data);
                    bindPushAlias(response.data.alias);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    ToastShow.MidToast(R.string.update_server);
                }
            }

            // HttpCallback has shown the server's errorDesc; the form stays as typed.
            @Override
            public void onError(int errorCode, LoginResult response) {
                setSuccess();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                setSuccess();
            }
        });
    }

    /**
     * What the other screens read: the account, the user's data, the permission flags ("true" or
     * "false"), the unread count and the logged-in flag that SplashActivity's auto-login checks.
     */
    private void saveLogin(LoginResult.Data data) {
        savePreferences(Constant.KEY_COMPANYNAME, companyName);
        savePreferences(Constant.KEY_USERNAME, userName);
        savePreferences(Constant.KEY_PASSWORD, password);
        savePreferences(Constant.KEY_COMPANYID, data.companyID);
        savePreferences(Constant.KEY_USERID, data.userID);
        savePreferences(Constant.KEY_DISPLAYNAME, data.displayName);
        savePreferences(Constant.KEY_DEPARTID, data.departmentID);
        savePreferences(Constant.KEY_DEPARTNAME, data.departmentName);
        savePreferences(Constant.KEY_TELEPHONE, data.telePhone);
        savePreferences(Constant.KEY_MOBILEPHONE, data.mobilePhone);
        savePreferences(Constant.KEY_MAILBOX, data.mailbox);
        savePreferences(Constant.KEY_ALIAS, data.alias);
        savePreferences(Constant.PPMEE, String.valueOf(data.canPPMEE));
        savePreferences(Constant.PPMSE, String.valueOf(data.canPPMSE));
        savePreferences(Constant.PPMSP, String.valueOf(data.canPPMSP));
        savePreferences(Constant.PPMEX, String.valueOf(data.canPPMEX));
        savePreferences(Constant.APP_BADGE, data.getAppBadge() + "");
        BadgeUtil.setBadgeCount(this, data.getAppBadge());
        savePreferences(Constant.IS_LOGIN_KEY, Constant.LOGIN_IN + "");
    }

    /**
     * Remembers the account on this device with the typed password (UserDao encrypts it and keeps
     * the first row of a user name).
     */
    private void rememberAccount(LoginResult.Data data) {
        User user = new User();
        user.userName = userName;
        user.password = password;
        user.companyName = companyName;
        user.serverIP = serverIP;
        user.userID = data.userID;
        user.displayName = data.displayName;
        user.companyID = data.companyID;
        user.departmentID = data.departmentID;
        user.departmentName = data.departmentName;
        user.telePhone = data.telePhone;
        user.cellphone = data.mobilePhone;
        user.email = data.mailbox;
        new UserDao(this).insertRecord(user);
    }

    /**
     * Same split as at logout (PersonalInfoActivity.switchAccount): Xiaomi phones use MiPush, all
     * others JPush, which logout unbinds with sequence 100.
     */
    private void bindPushAlias(String alias) {
        if (!StringUtils.isNotBlank(alias)) {
            return;
        }
        if (BadgeUtil.isXiaoMiPhone()) {
            MiPushClient.setAlias(getApplicationContext(), alias, null);
        } else {
            JPushInterface.setAlias(getApplicationContext(), 100, alias);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        setSuccess();
    }
}
