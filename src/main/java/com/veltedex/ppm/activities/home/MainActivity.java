/*
 * Hosts the home screen: a bottom RadioGroup whose buttons come from the menu list returned by
 * GlobalAPIHome.bottomMenus, with one page fragment per button. onCreate binds the view, then runs
 * initView (deep-link jump, stored badge, auto-start prompt or upgrade check), attaches the
 * selection listener and requests the menu. menusView rebuilds the buttons and pages, and each
 * selection is routed through switchFragment, which adds a page once and afterwards only hides and
 * shows pages. A type-996 event refreshes the unread badge from the server and stores it in
 * preferences.
 */
package com.veltedex.ppm.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.dynamic.PageDynamic;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.MenusItem;
import com.veltedex.ppm.utils.shared.BadgeUtil;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.views.pages.CombinationPage;
import com.veltedex.ppm.views.pages.MinePage;
import com.veltedex.ppm.views.pages.MorePage;
import com.veltedex.ppm.views.pages.ProjectPage;
import com.veltedex.ppm.views.pages.TeamPage;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Bottom menu bar; each child button's id equals its menu seq, so checked ids 0 to 4 map to
     * the five page fields.
     */
    @BindView(R.id.rg_menu)
    RadioGroup menuGroup;
    public Project mProject;
    /**
     * Auto-start prompt built by initView; kept so onStop can dismiss it and so initView can tell
     * whether to run the upgrade check.
     */
    public AppAlertDialog appAlertDialog;
    /**
     * Unread count; seeded from the "appBadge" preference and replaced by refreshAppBadge.
     */
    public int appBadge = 0;
    /**
     * Set to true by setProjectClick(String) when the project page is opened for a given
     * portfolio.
     */
    public boolean selectCombination = false;


    /**
     * Pages created by the latest menusView call; cleared before each rebuild.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * mFragment is the page currently shown; the others hold one page per menu seq and stay null
     * for any seq the server has not sent.
     */
    private Fragment mFragment,minePage,projectPage,combinationPage,teamPage,morePage;


    public void initListener() {

        // Runs on every selection change, including the programmatic check calls in menusView and
        // the set*Click methods; checkedId is the menu seq because addGroup uses the seq as the
        // view id.
        menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case 0:
                        switchFragment(minePage);
                        break;
                    case 1:
                        switchFragment(projectPage);
                        break;
                    case 2:
                        switchFragment(combinationPage);
                        break;
                    case 3:
                        switchFragment(teamPage);
                        break;
                    case 4:
                        switchFragment(morePage);
                        break;
                }
            }
        });

    }

    public void initView() {

        LogUtils.e("initView", "initView");
        VelteDexType.setVelteDexType(0);
        // A non-empty objectID extra, forwarded by SplashActivity, asks for a jump:
        // Constant.getJumpActivity builds the target intent from the four extras, and it is
        // started on top of this screen when not null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("objectID"))) {
            Intent t = Constant.getJumpActivity(context, getIntent().getStringExtra("objectID"), getIntent().getStringExtra("category"), getIntent().getStringExtra("objectType"), getIntent().getStringExtra("objectSubType"));
            setSuccess();
            if (t != null) {
                startActivity(t);
            }
        }

        // The stored badge is a string; a missing value reads as "" and, like any non-numeric
        // text, makes Integer.valueOf throw, so the count falls back to 0 (for example "7" gives
        // 7, "" gives 0).
        try {
            appBadge = Integer.valueOf(getPreferences("appBadge"));
        } catch (Exception e) {
            appBadge = 0;
        }
        // The prompt appears until either button stores GO_SETTING_YES under
        // KEY_GO_SETTING_AUTOMATIC, so it shows on each launch until answered once; the positive
        // button also calls BadgeUtil.jumpStartInterface.
        if (!getPreferences(Constant.KEY_GO_SETTING_AUTOMATIC).equals("" + Constant.GO_SETTING_YES)) {

            appAlertDialog = new AppAlertDialog(this).builder()
                    .setTitle(getResources().getString(R.string.hint))
                    .setMessage(getString(R.string.app_user_auto_start))
                    .setPositiveButton(getResources().getString(R.string.shezhi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            savePreferences(Constant.KEY_GO_SETTING_AUTOMATIC, Constant.GO_SETTING_YES + "");
                            BadgeUtil.jumpStartInterface(MainActivity.this);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            savePreferences(Constant.KEY_GO_SETTING_AUTOMATIC, Constant.GO_SETTING_YES + "");

                        }
                    });
            appAlertDialog.show();
        }
        // Runs only when this call built no prompt, so the upgrade check and the auto-start prompt
        // do not open on the same launch.
        if (appAlertDialog == null) {
            // 更新弹窗
            Beta.checkUpgrade(false, false);
        }


    }
    /**
     * Inflates one menu button with a null parent, which drops the XML layout params, so
     * MATCH_PARENT size with weight 1 is set by hand to share the bar's width equally. Tag and id
     * are both the menu seq, which the selection listener relies on.
     */
    private void addGroup(MenusItem menu) {
        RadioButton radio = (RadioButton) LayoutInflater.from(MainActivity.this).inflate(R.layout.radio_menus, null);
        radio.setText(Constant.strNameField(menu.name));
        radio.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, Constant.imageNameField(menu.image)), null, null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        radio.setLayoutParams(params);
        radio.setTag(menu.seq);
        radio.setId(menu.seq);
        menuGroup.addView(radio);
    }

    /**
     * Rebuilds the bar and pages from scratch on each response: entries with seq 0 to 4 get a
     * button and a new page, and any other seq is skipped.
     */
    private void menusView(List<MenusItem> menus) {
        menuGroup.removeAllViews();
        mFragments.clear();
        for (MenusItem menu:menus){
            switch (menu.seq){
                case 0:
                    addGroup(menu);
                    minePage = new MinePage();
                    mFragments.add(minePage);
                    break;
                case 1:
                    addGroup(menu);
                    projectPage = new ProjectPage();
                    mFragments.add(projectPage);
                    break;
                case 2:
                    addGroup(menu);
                    combinationPage = new CombinationPage();
                    mFragments.add(combinationPage);
                    break;
                case 3:
                    addGroup(menu);
                    teamPage = new TeamPage();
                    mFragments.add(teamPage);
                    break;
                case 4:
                    addGroup(menu);
                    morePage = new MorePage();
                    mFragments.add(morePage);
                    break;
                default:
                    break;
            }
        }
        // Selects the seq-0 entry, which fires the listener and shows its page; if no page is set
        // for seq 0, switchFragment logs and returns.
        menuGroup.check(0);
        // Counts every entry received, including skipped ones, so a single entry hides the bar
        // entirely.
        if (menus.size() == 1) {
            menuGroup.setVisibility(View.GONE);
        }
        dimissProgressDialog();
        setSuccess();
    }
    /**
     * Order matters: the layout must be set before ButterKnife.bind looks up rg_menu, and
     * initListener must run before initData so the listener is attached when menusView's check(0)
     * fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelteDexType.setVelteDexType(0);
        setContentLayout(R.layout.activity_main);
        ButterKnife.bind(this);

        clearLinearTop();
        initView();
        initListener();
        initData();
    }

    /**
     * Retry entry point; re-requests the menu, which rebuilds every button and page.
     */
    @Override
    public void reload() {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        menuGroup.removeAllViews();
        VelteDexType.veltedexType = 0;
    }

    /**
     * Only type 996 is handled here; it triggers a server badge refresh that ends by posting type
     * 994.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 996) {
            refreshAppBadge();
        }
    }

    /**
     * Back sends the task to the background instead of finishing this activity, and returning true
     * consumes the key; moveTaskToBack(false) moves the task only when this activity is its root.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }


    /**
     * Handles a deep link delivered to an existing instance the same way initView handles the
     * launch intent; setIntent is not called, so getIntent still returns the original launch
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("onNewIntent", "onNewIntent");
        if (!TextUtils.isEmpty(intent.getStringExtra("objectID"))) {
            Intent t = Constant.getJumpActivity(MainActivity.this, intent.getStringExtra("objectID"), intent.getStringExtra("category"), intent.getStringExtra("objectType"), intent.getStringExtra("objectSubType"));
            setSuccess();
            if (t != null) {
                startActivity(t);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("MainActivity", "onResume");
    }

    /**
     * Empty override of the persistable variant; nothing is written to outState or
     * outPersistentState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Dismisses the prompt when the screen stops; initView does not run again, so the prompt is
     * not reshown when the activity returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (appAlertDialog != null) {
            appAlertDialog.dimiss();
        }
    }

    /**
     * Requests the bottom menu: a response with entries rebuilds the bar, a server error shows the
     * mismatch state and a transport failure shows the network-error state, through inherited
     * helpers.
     */
    private void initData() {
        GlobalAPIHome.bottomMenus(Constant.queryMap(context, "appBottomMenus"),new HttpCallback<CallModel<List<MenusItem>>>() {
            @Override
            public void onSuccess(CallModel<List<MenusItem>> value) {
                if (value.entries!=null&&value.entries!=null){
                    menusView(value.entries);
                }
            }

            @Override
            public void onError(int errorCode, CallModel<List<MenusItem>> value) {
                setServerMismatch();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                setNetworkError();
            }
        });
    }
    /**
     * Sums the three unread counters (2 reminders, 1 attention and 0 bulletins give 3), saves the
     * sum as the "appBadge" string that initView parses, sets the launcher badge and posts type
     * 994. Failures keep the old count and only call setSuccess.
     */
    private void refreshAppBadge() {
        GlobalAPIDynamic.dynamicUnReadData(Constant.queryMap(context,"dynamicUnReadData"),new HttpCallback<CallModel<PageDynamic>>() {
            @Override
            public void onSuccess(CallModel<PageDynamic> value) {
                appBadge = value.data.unReadRemind + value.data.unReadAttention + value.data.unReadBullentin;
                savePreferences("appBadge", appBadge + "");
                BadgeUtil.setBadgeCount(MainActivity.this, appBadge);
                EventBus.getDefault().post(new Event(994));
            }

            @Override
            public void onError(int errorCode, CallModel<PageDynamic> value) {
                setSuccess();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                setSuccess();
            }
        });
    }
    /**
     * These selections go through the listener, so the page switch happens the same way as a tap.
     */
    public void setCombinationClick() {
        menuGroup.check(2);
    }
    public void setProjectClick() {
        menuGroup.check(1);
    }
    /**
     * Switches to the project page and then passes it the portfolio ID; the cast holds because
     * projectPage is only ever assigned a ProjectPage, but menusView must have created that page
     * first.
     */
    public void setProjectClick(String igsId) {
        menuGroup.check(1);
        selectCombination = true;
        ((ProjectPage)projectPage).setPortfolioID(igsId);
    }
    public void setTeamClick() {
        menuGroup.check(3);
    }

    /**
     * Pages are added once and then only hidden and shown, so each keeps its views and state
     * across tab changes. When no page is current, the first page is added without hiding
     * anything; commitAllowingStateLoss lets the switch proceed even after state has been saved,
     * and mFragment moves only after the commit is queued.
     */
    private void switchFragment(Fragment to) {
        if (to == null) {
            LogUtils.e("switchFragment", "no page for the selected menu");
            return;
        }
        try {
            if (mFragment != to) {
                FragmentTransaction transaction;
                if (!to.isAdded()) {
                    if (mFragment != null) {
                        transaction = getSupportFragmentManager().beginTransaction().hide(mFragment);
                    } else {
                        transaction = getSupportFragmentManager().beginTransaction();
                    }
                    transaction.add(R.id.fragment_content, to);
                } else {
                    transaction = getSupportFragmentManager().beginTransaction().hide(mFragment).show(to);
                }
                transaction.commitAllowingStateLoss();
                mFragment = to;
            }
        } catch (Exception e) {
        }
    }
}
