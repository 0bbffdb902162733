/*
 * Shows one member's profile. The avatar and role come straight from the intent extras, and the
 * rest comes from a profile request made in onCreate and again on reload. The fetched User is kept
 * so that tapping the mobile row can open the dialer with that number. initView must run before
 * initData, since initData sends the userID that initView reads.
 */
package com.veltedex.ppm.activities.team;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.home.CircleImageView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A member's profile: avatar, name, role, department and contacts. Callers pass the member's
 * "userID" and the "roleName" the member holds where they were listed (a project team or a
 * department), which the profile itself does not carry. Tapping the mobile number dials it.
 */
public class TeamUserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_icon)
    CircleImageView userIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    private String userID;
    /**
     * Null until the profile request succeeds; callCellphone checks it, so a tap before then does
     * nothing.
     */
    private User user;

    private void initView() {
        userID = getIntent().getStringExtra("userID");
        setTitle(R.string.mine_team_user_info_title);
        tvRole.setText(getIntent().getStringExtra("roleName"));
        // The avatar needs only the user id, so it loads at once without waiting for the profile.
        Glide.with(this)
                .load(getImageWithUrl(context, userID, URL_PATH))
                .apply(options)
                .into(userIcon);
    }

    /**
     * On success the text fields take the returned User's values; on error or exception only
     * dimissProgressDialog runs, so the fields keep what they showed.
     */
    public void initData() {
        Map map = Constant.queryMap(context, "userInfo");
        map.put("userID", "" + userID);
        GlobalAPIApplication.getTeamUserInfo(map, new HttpCallback<CallModel<User>>() {
            @Override
            public void onSuccess(CallModel<User> result) {
                user = result.entry;
                tvName.setText(user.getDisplayName());
                tvDepartment.setText(user.getDepartmentName());
                tvCellphone.setText(user.getCellphone());
                tvTelephone.setText(user.getTelePhone());
                tvEmail.setText(user.getEmail());
                dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<User> result) {
                dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable e) {
                dimissProgressDialog();
            }
        });
    }

    @OnClick(R.id.rl_cellphone)
    public void callCellphone(View view) {
        // A blank or absent number, or a profile not yet loaded, leaves the tap without effect.
        if (user != null && StringUtils.isNotBlank(user.getCellphone())) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + user.getCellphone()));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_team_user_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        // Only the profile is requested again; the avatar and role set in initView stay as they
        // are.
        setStartLoading();
        initData();
    }
}
