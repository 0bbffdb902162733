/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds its views, keeps
 * the fragment registered on the default EventBus while its view exists, and runs the subclass's
 * initView, initListener and initData in that order once the view is created. It also saves
 * whether the fragment was hidden and reapplies hide or show when the view is rebuilt from saved
 * state.
 */
package com.veltedex.ppm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    public BaseActivity mContext;
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (BaseActivity) getActivity();
        // EventBus rejects a subscriber class with no @Subscribe method, so each subclass needs at
        // least one.
        EventBus.getDefault().register(this);//事件注册
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);//绑定ButterKnife
        // onDestroyView unregisters, so a view rebuilt for the same instance would otherwise stop
        // receiving events; the check avoids a second registration, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//视图重建后重新注册
        }
        // Reapplies the hidden flag stored by onSaveInstanceState, so a fragment that was hidden
        // before recreation stays hidden instead of being shown by default.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if(isHidden){
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog the activity is showing when this view goes away.
        mContext.dimissProgressDialog();
        EventBus.getDefault().unregister(this);//事件解绑定
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The hooks run in this order, so initData can rely on the views and listeners prepared by
        // the first two.
        initView();
        initListener();
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 显示关注状态
     *
     * @param cb    关注控件
     * @param check true,false
     */
    public void showAttention(CheckBox cb, boolean check) {
        if (check) {
            cb.setChecked(true);
            cb.setText(R.string.been_attention);
        } else {
            cb.setChecked(false);
            cb.setText(R.string.attention);
        }
    }

    //设置layoutID
    public abstract int getLayoutId();

    //初始化view
    protected abstract void initView();

    //初始化监听器
    protected abstract void initListener();

    //初始化数据
    protected abstract void initData();
}
