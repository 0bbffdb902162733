/*
 * Displays a combination's name, managers and description from the CombinationDescribe passed as
 * the intent extra "combinationInfo". Tapping a row opens FormItemDialog with the full text of
 * that field. onCreate binds the views before initView so the TextViews are non-null when they are
 * filled. The click handlers read the same combinationDes that initView stored.
 */
package com.veltedex.ppm.activities.combination;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.dialog.shared.FormItemDialog;
import com.veltedex.ppm.model.combination.CombinationDescribe;
import com.veltedex.ppm.model.shared.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CombinationInfoActivity extends BaseActivity {

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.managerNames)
    public TextView managerNames;
    @BindView(R.id.description)
    public TextView description;

    /**
     * Set in initView. All three click handlers read it, so it must be set before any row is
     * tapped.
     */
    public CombinationDescribe combinationDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_combination_info);
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        // The extra must be present, because the setText calls below dereference it.
        combinationDes = (CombinationDescribe) getIntent().getSerializableExtra("combinationInfo");

        setSuccess();
        setTitle(R.string.a_c_info);
        name.setText(combinationDes.name);
        managerNames.setText(combinationDes.managerNames);
        description.setText(combinationDes.desc);
    }

    /**
     * Takes no action, since all the data arrives with the intent.
     */
    @Override
    public void reload() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }


    @OnClick(R.id.rl_name)
    public void clickTitle(View view) {
        // The dialog gets a localized heading plus the raw field value, which lets text cut off in
        // the row be read in full.
        FormItemDialog.showItemDialog(context, getString(R.string.title), combinationDes.name);
    }

    @OnClick(R.id.rl_managerNames)
    public void clickManager(View view) {
        FormItemDialog.showItemDialog(context, getString(R.string.a_c_manager), combinationDes.managerNames);
    }

    @OnClick(R.id.ll_description)
    public void clickDepartment(View view) {
        FormItemDialog.showItemDialog(context, getString(R.string.describe), combinationDes.desc);
    }

}
