package com.veltedex.ppm.activities.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.activities.shared.WebActivity;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.AppUtils;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Type AppAboutActivity 关于界面
 * @Desc about
 */
public class AppAboutActivity extends BaseActivity {

    @BindView(R.id.about_Edition)
    TextView edition;
    @BindView(R.id.en_about)
    TextView enAbout;
    @BindView(R.id.tv_version)
    TextView textVersion;
    @BindView(R.id.tv_value)
    TextView textVersionValue;
    @BindView(R.id.text_protocol)
    TextView text_protocol;
    @BindView(R.id.text_policy)
    TextView text_policy;

    /**
     * 初始化界面UI
     */
    private void initView() {
        setSuccess();
        // Binds the @BindView fields through AppAboutActivity_ViewBinding; every view access
        // below, and in initListener, depends on this having run first.
        ButterKnife.bind(this);
        setTitle(R.string.app_about);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The end year is read from the device clock each time the screen opens.
        String cpe = "＠2004-" + year + " All Rights Reserved";
        enAbout.setText(cpe);
        int versionCode = AppUtils.getVersionCode(this);
        String versionName = AppUtils.getAppName(this) + " APP " + AppUtils.getVersionName(this);
        edition.setText(versionName);
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Missing upgrade info, or a local versionCode at or above the offered one, counts as up
        // to date. For example, local 12 against offered 15 takes the else branch and shows the
        // offered versionName padded with spaces.
        if (upgradeInfo == null || versionCode >= upgradeInfo.versionCode) {
            textVersion.setText(R.string.app_latest);
        } else {
            textVersionValue.setVisibility(View.VISIBLE);
            textVersionValue.setText(" " + upgradeInfo.versionName + " ");
        }
    }

    @OnClick(R.id.rl_about)
    void clickVersionInfo(View view) {
        LogUtils.d("clickVersionInfo");
        Beta.checkUpgrade();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    public void initListener() {
        text_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links pass a title and an asset URL under the extra keys title and file.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", getString(R.string.protocol));
                intent.putExtra("file", "file:///android_asset/protocol.html");
                startActivity(intent);
            }
        });
        text_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", getString(R.string.policy));
                intent.putExtra("file", "file:///android_asset/policy.html");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_about);
        initView();
        initListener();
    }

    @Override
    public void reload() {
    }
}
