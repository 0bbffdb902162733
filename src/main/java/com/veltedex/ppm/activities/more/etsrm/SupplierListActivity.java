/*
 * Lists suppliers in up to five tabs: four supplier states and an approval tab. initData fetches
 * the list, and setList labels the radio buttons with their counts, builds mFragments and adds the
 * first visible fragment. Radio changes are ignored until mFragments exists; after that,
 * switchFragment hides the current fragment and adds or shows the chosen one. The isShowSupplier
 * and isShowApproval flags set by setList also go to the search screen. Every exit path resets
 * VelteDexType to 0 before finishing.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.fragment.supplier.SupApprovalFragment;
import com.veltedex.ppm.fragment.supplier.SupCommonFragment;
import com.veltedex.ppm.model.more.etsrm.SupplierItem;
import com.veltedex.ppm.model.more.etsrm.SupplierListResult;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplierListActivity extends BaseActivity {
    @BindView(R.id.rg_menu) RadioGroup radioGroup;
    @BindView(R.id.rb_1) RadioButton radioButton1;
    @BindView(R.id.rb_2) RadioButton radioButton2;
    @BindView(R.id.rb_3) RadioButton radioButton3;
    @BindView(R.id.rb_4) RadioButton radioButton4;
    @BindView(R.id.rb_5) RadioButton radioButton5;

    private Fragment qualifiedFragment;
    private Fragment candidateFragment;
    private Fragment historyFragment;
    private Fragment unqualifiedFragment;
    private Fragment approvalFragment;

    /**
     * The fragment currently visible; switchFragment hides it before showing another.
     */
    private Fragment mFragment;
    /**
     * Positions 0 to 4 match rb_1 to rb_5, with the approval fragment always at position 4.
     */
    public Fragment[] mFragments;
    /**
     * Both stay false until setList runs, so opening search before the list loads sends false for
     * each.
     */
    private boolean isShowApproval = false;
    private boolean isShowSupplier = false;

    public SupplierListResult listResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_supplier_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            // setVelteDexType(0) is reset on every exit path: this event, back press and the left
            // image.
            VelteDexType.setVelteDexType(0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        VelteDexType.setVelteDexType(0);
        finish();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        setTitle(R.string.test_supplier);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.project_search));
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VelteDexType.setVelteDexType(0);
                finish();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupplierListActivity.this, SupplierSearchActivity.class);
                intent.putExtra("isShowApproval", isShowApproval);
                intent.putExtra("isShowSupplier", isShowSupplier);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Fragment f = null;
                // The radio group can change before the list has loaded; with no fragments yet
                // there is nothing to switch to.
                if (mFragments == null) {
                    return;
                }
                switch (id) {
                    case R.id.rb_1:
                        f = mFragments[0];
                        break;
                    case R.id.rb_2:
                        f = mFragments[1];
                        break;
                    case R.id.rb_3:
                        f = mFragments[2];
                        break;
                    case R.id.rb_4:
                        f = mFragments[3];
                        break;
                    case R.id.rb_5:
                        f = mFragments[4];
                        break;
                    // Any other id leaves the visible fragment unchanged.
                    default:
                        return;
                }
                switchFragment(f);
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        Map map = Constant.queryMap(context, "supplierArray");
        GlobalAPISupplier.getSupplierList(map, new HttpCallback<CallModel<SupplierListResult>>() {
            @Override
            public void onError(int code, CallModel<SupplierListResult> model) {
                setNetworkError();
            }

            @Override
            public void onSuccess(CallModel<SupplierListResult> model) {
                listResult = model.data;
                setList();
            }

            @Override
            public void onException(int code, Throwable throwable) {
                setNetworkError();
            }
        });
    }

    public void setList() {
        // isSupplier chooses between the four-tab supplier layout and the approval-only layout.
        isShowSupplier = listResult.isSupplier;

        if (isShowSupplier) {
            List<SupplierItem> sAuthorized = listResult.sAuthorizeds;
            List<SupplierItem> sIndraf = listResult.sInDrafs;
            List<SupplierItem> sArchived = listResult.sArchiveds;
            List<SupplierItem> sAuthoreFailed = listResult.sAuthoreFaileds;
            // Each label is the string resource followed directly by the count, so a qualified
            // count of 12 appears as the qualified label followed by 12.
            radioButton1.setText(getString(R.string.qualified) + listResult.countAuthorized);
            radioButton2.setText(getString(R.string.candidate) + listResult.countInDraf);
            radioButton3.setText(getString(R.string.history) + listResult.countArchived);
            radioButton4.setText(getString(R.string.unqualified) + listResult.countAuthoreFailed);

            boolean isOpenTemporarySupplier =  listResult.isOpenSupplier;
            // Fragments are built only the first time; if mFragments already exists, only the
            // labels are refreshed and the fragments keep their lists.
            if (mFragments == null) {
                qualifiedFragment = new SupCommonFragment().newInstance(sAuthorized,isOpenTemporarySupplier);
                candidateFragment = new SupCommonFragment().newInstance(sIndraf,isOpenTemporarySupplier);
                historyFragment = new SupCommonFragment().newInstance(sArchived,isOpenTemporarySupplier);
                unqualifiedFragment = new SupCommonFragment().newInstance(sAuthoreFailed,isOpenTemporarySupplier);
                approvalFragment = new SupApprovalFragment();

                mFragments = new Fragment[]{qualifiedFragment, candidateFragment, historyFragment, unqualifiedFragment, approvalFragment};
                // This runs inside a network callback that can arrive after the activity's state
                // has been saved; commitAllowingStateLoss commits anyway instead of throwing.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mFragments[0]).commitAllowingStateLoss();
                mFragment = mFragments[0];
            }
        } else {
            // Without supplier rights only rb_5 remains, and four empty SupCommonFragment
            // placeholders fill positions 0 to 3 so that the approval fragment still sits at
            // position 4.
            radioButton1.setVisibility(View.GONE);
            radioButton2.setVisibility(View.GONE);
            radioButton3.setVisibility(View.GONE);
            radioButton4.setVisibility(View.GONE);
            radioButton5.setClickable(false);
            mFragments = new Fragment[]{new SupCommonFragment(), new SupCommonFragment(), new SupCommonFragment(), new SupCommonFragment(), new SupApprovalFragment()};
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mFragments[4]).commitAllowingStateLoss();
            mFragment = mFragments[4];
        }

        isShowApproval = listResult.isApproval;
        if (isShowApproval) {
            radioButton5.setText(getString(R.string.approval) + listResult.countApproval);
        } else {
            radioButton5.setVisibility(View.GONE);
        }

        // With neither right the tab bar is hidden, but the approval fragment added in the
        // non-supplier branch is still shown.
        if (!isShowSupplier && !isShowApproval){
            radioGroup.setVisibility(View.GONE);
        }
    }

    private void switchFragment(Fragment to) {
        // Choosing the already visible fragment starts no transaction.
        if (mFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(mFragment);
            // Each fragment is added on its first visit and only shown after that, so its view and
            // state are kept while it is hidden.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.fragment_layout, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
            }
            mFragment = to;
        }
    }

    @Override
    public void reload() {

    }

}
