/*
 * Hosts the ALM home screen, with four tabs (board, road map, user stories, defects) chosen
 * through a radio group. onCreate binds the views, reads the incoming project and installs
 * listeners, then initData asks the server which tabs are allowed for that project. The first
 * successful reply builds the four fragments and adds the current one. Tab changes swap fragments
 * through switchFragment. Picking another project from the dialog refetches permissions and posts
 * an event of type 2000. Touch events go first to the earliest registered MyTouchListener before
 * normal dispatch.
 */
package com.veltedex.ppm.activities.more.etalm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.fragment.alm.BoardFragment;
import com.veltedex.ppm.fragment.alm.DefectFragment;
import com.veltedex.ppm.fragment.alm.RoadMapFragment;
import com.veltedex.ppm.fragment.alm.UserStoryFragment;
import com.veltedex.ppm.model.more.etalm.ALMPower;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc ALM 首页
 */

public class ALMHomeActivity extends BaseActivity {

    /**
     * Tab codes are 1-based and mFragments holds the fragments in the same order, so code c maps
     * to mFragments[c - 1].
     */
    private static final int ALM_Boarad = 1;
    private static final int ALM_Route = 2;
    private static final int ALM_Story = 3;
    private static final int ALM_Defect = 4;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.image_change)
    ImageView image_change;
    @BindView(R.id.image_add)
    ImageView image_add;
    @BindView(R.id.rg_menu)
    RadioGroup radioGroup;
    @BindView(R.id.rb_1)
    RadioButton radioButton1;
    @BindView(R.id.rb_2)
    RadioButton radioButton2;
    @BindView(R.id.rb_3)
    RadioButton radioButton3;
    @BindView(R.id.rb_4)
    RadioButton radioButton4;

    /**
     * Starts on the board tab and is changed only by the radio group listener.
     */
    private int currentFragment = ALM_Boarad;//当前的Fragment

    /**
     * Public flags read when switching to the story or defect tab to decide whether the add icon
     * shows; this class never sets them.
     */
    public boolean isShowAdd_Story = false;//是否显示用户故事的添加按钮
    public boolean isShowAdd_Defect = false;//是否显示缺陷的添加按钮

    private BoardFragment boardFragment;
    private RoadMapFragment routeFragment;
    private UserStoryFragment storyFragment;
    private DefectFragment defectFragment;

    private Fragment mFragment;//当前的碎片
    public Fragment[] mFragments;
    public Project mProject;

    /**
     * Only the first element receives touch events; later registrations take effect once earlier
     * ones are removed.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_alm_home);
        ButterKnife.bind(this);
        clearLinearTop();
        // initView must run before initData, because initData reads mProject to add the projectID
        // parameter.
        initView();
        // The radio listener is installed before initData, so a fallback radioGroup.check in
        // onSuccess also updates currentFragment before the fragments are created.
        initListener();
        initData();
    }

    /**
     * Hides the current fragment and shows the target one, adding it to fragment_layout on first
     * use, so each fragment keeps its state across tab changes. Nothing is committed when to is
     * already current. Relies on mFragment having been set together with mFragments in initData,
     * and every caller checks mFragments first. commitAllowingStateLoss lets the change go through
     * even after the state has been saved.
     */
    private void switchFragment(Fragment to) {
        if (mFragment != to)
            if (!to.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.fragment_layout, to).commitAllowingStateLoss();

            } else {

                getSupportFragmentManager().beginTransaction().hide(mFragment).show(to).commitAllowingStateLoss();
            }
        mFragment = to;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the first listener returns true, the || short-circuits, super is skipped and the
        // event counts as consumed; otherwise normal dispatch runs.
        if (myTouchListeners.size() > 0) {
            return myTouchListeners.get(0).dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 注册触摸事件
     */
    public void registerMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.add(myTouchListener);
    }

    /**
     * 取消注册触摸事件
     */
    public void unRegisterMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.remove(myTouchListener);
    }

    /**
     * 触摸事件
     */
    public interface MyTouchListener {
        public boolean dispatchTouchEvent(MotionEvent ev);
    }

    //初始化数据
    public void initData() {
        Map mPostParam = Constant.queryMap(context, "almPower");
        // projectID is sent only when a project is known; without the mProject extra, the project
        // shown comes from the reply.
        if (mProject != null) {
            mPostParam.put("projectID", mProject.projectID);
        }
        GlobalAPIALM.getALMPower(mPostParam, new HttpCallback<CallModel<ALMPower>>() {
            @Override
            public void onSuccess(CallModel<ALMPower> result) {
                text_title.setText(result.data.projectName);
                // mProject is replaced by a new Project built from the reply, so the id, name and
                // category always follow the response rather than the object the dialog returned.
                mProject = new Project(result.data.projectID, result.data.projectName);
                mProject.category = result.data.developType;
                radioButton1.setVisibility(result.data.isAlmBoard ? View.VISIBLE : View.GONE);
                radioButton2.setVisibility(result.data.isAlmRout ? View.VISIBLE : View.GONE);
                radioButton3.setVisibility(result.data.isAlmBackLog ? View.VISIBLE : View.GONE);
                radioButton4.setVisibility(result.data.isAlmDefect ? View.VISIBLE : View.GONE);
                // If the current tab is not allowed for this project, the selection falls back to
                // the board, and the radio listener then hides the add icon and switches
                // fragments. There is no board case, so the board stays selected even when
                // isAlmBoard is false.
                switch (currentFragment) {
                    case ALM_Route:
                        if (!result.data.isAlmRout) {
                            radioGroup.check(R.id.rb_1);
                        }
                        break;
                    case ALM_Story:
                        if (!result.data.isAlmBackLog) {
                            radioGroup.check(R.id.rb_1);
                        }
                        break;
                    case ALM_Defect:
                        if (!result.data.isAlmDefect) {
                            radioGroup.check(R.id.rb_1);
                        }
                        break;
                }

                // Fragments are built only on the first success; later calls from a project change
                // or reload update only the title, tab visibility and selection.
                if (mFragments == null) {
                    boardFragment = new BoardFragment();
                    routeFragment = new RoadMapFragment();
                    storyFragment = new UserStoryFragment();
                    defectFragment = new DefectFragment();
                    mFragments = new Fragment[]{boardFragment, routeFragment, storyFragment, defectFragment};
                    //把当前选中的碎片添加到Activity的布局中
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mFragments[currentFragment - 1]).commitAllowingStateLoss();
                    // Example: if the story tab was chosen before the first reply, currentFragment
                    // is 3, so mFragments[2], the story fragment, is added and becomes current.
                    mFragment = mFragments[currentFragment - 1];
                }
            }

            // Errors and exceptions leave the screen unchanged; if the first request fails, the
            // fragments are never created and tab clicks only update currentFragment.
            @Override
            public void onError(int code, CallModel<ALMPower> result) {

            }

            @Override
            public void onException(int code, Throwable t) {

            }
        });
    }

    //初始化点击事件
    public void initListener() {
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the global type to 0 before leaving; back press and a type-0 event do the
                // same.
                VelteDexType.setVelteDexType(0);
                finish();

            }
        });
        image_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProjectSelectDialog dialog = new ProjectSelectDialog(context, mProject, String.valueOf(13));
                dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(List<Project> projects) {
                        dialog.dismiss();
                        // Only the first selected project is used; this assumes the list has at
                        // least one element.
                        mProject = projects.get(0);
                        text_title.setText(mProject.name);
                        // initData sends the new projectID, and the type-2000 event lets
                        // subscribers react to the project change.
                        initData();
                        EventBus.getDefault().post(new Event(2000));
                    }
                });
                dialog.show();
                // Any open drop-down menu in the board, story or defect fragment is closed when
                // the dialog opens; the null checks cover fragments that have not been created
                // yet.
                if (boardFragment != null && boardFragment.mDropDownMenu != null && boardFragment.mDropDownMenu.isShowing()) {
                    boardFragment.mDropDownMenu.closeMenu();
                }
                if (storyFragment != null && storyFragment.mDropDownMenu != null && storyFragment.mDropDownMenu.isShowing()) {
                    storyFragment.mDropDownMenu.closeMenu();
                }
                if (defectFragment != null && defectFragment.mDropDownMenu != null && defectFragment.mDropDownMenu.isShowing()) {
                    defectFragment.mDropDownMenu.closeMenu();
                }
            }
        });

        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Only the story and defect tabs open the form editor, with schemaId 72 and 6
                // respectively; on the board and road map tabs intent stays null and the click
                // does nothing.
                switch (currentFragment) {
                    case ALM_Route:
                        break;
                    case ALM_Story:
                        intent = new Intent(context, FormEditActivity.class);
                        intent.putExtra("project", mProject);
                        intent.putExtra("schemaId", 72);
                        break;
                    case ALM_Defect:
                        intent = new Intent(context, FormEditActivity.class);
                        intent.putExtra("project", mProject);
                        intent.putExtra("schemaId", 6);
                        break;
                }

                if (intent == null) {
                    return;
                }
                startActivity(intent);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case records currentFragment even while mFragments is null, so initData
                // later adds that tab's fragment first.
                switch (checkedId) {
                    case R.id.rb_1:
                        setAddImageState(false);
                        currentFragment = ALM_Boarad;
                        if (mFragments != null) switchFragment(mFragments[0]);

                        break;
                    case R.id.rb_2:
                        setAddImageState(false);
                        currentFragment = ALM_Route;
                        if (mFragments != null) switchFragment(mFragments[1]);
                        break;
                    case R.id.rb_3:
                        setAddImageState(isShowAdd_Story);
                        currentFragment = ALM_Story;
                        if (mFragments != null) switchFragment(mFragments[2]);
                        break;
                    case R.id.rb_4:
                        setAddImageState(isShowAdd_Defect);
                        currentFragment = ALM_Defect;
                        if (mFragments != null) switchFragment(mFragments[3]);
                        break;
                }
            }
        });
    }

    //初始化view
    public void initView() {
        mProject = (Project) getIntent().getSerializableExtra("mProject");
    }

    /**
     * Event type 0 closes the screen the same way as the back arrow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            VelteDexType.setVelteDexType(0);
            finish();
        }
    }


    //隐藏和显示加号
    public void setAddImageState(boolean isShow) {
        image_add.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the default back handling so the global type is reset before finishing.
     */
    @Override
    public void onBackPressed() {
        VelteDexType.setVelteDexType(0);
        finish();
    }

    /**
     * Refetches permissions for the current mProject and posts the same type-2000 event as a
     * project change.
     */
    @Override
    public void reload() {
        initData();
        EventBus.getDefault().post(new Event(2000));
    }
}
