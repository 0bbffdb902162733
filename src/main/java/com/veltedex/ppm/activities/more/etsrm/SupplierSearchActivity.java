/*
 * Searches suppliers by name as the user types and opens the chosen one. onCreate binds the views,
 * then initView sets the success state and the adapter, and initListener wires the search box; no
 * request is sent at start. Every text change, search key press, refresh and reload calls
 * initData. initData either clears the list for a blank keyword or sends "searchSupplier". Its
 * callbacks compare the keyword they captured with the current text, so answers to older keywords
 * are ignored. Tapping a row goes through openSupplier, which picks a screen from the supplier's
 * type and the two extras, or shows a no-permission toast.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.model.more.etsrm.SupplierItem;
import com.veltedex.ppm.model.more.etsrm.SupplierListSearchResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the suppliers by name. The extras isShowSupplier and isShowApproval are the tabs the
 * supplier list showed: a supplier waiting for approval (type 1) opens its approval form only with
 * isShowApproval, any other supplier opens its details only with isShowSupplier.
 */
public class SupplierSearchActivity extends BaseActivity {

    /**
     * The _ViewBinding class in this package assigns these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * SupplierItem.supplierType of a supplier whose sourcing waits for approval.
     */
    private static final int TYPE_APPROVING = 1;

    /**
     * Both flags default to false, so a missing extra denies opening that kind of supplier.
     */
    private boolean isShowApproval;
    private boolean isShowSupplier;

    /**
     * This is the adapter's list; it is cleared and refilled in place on every result.
     */
    private List<SupplierItem> suppliers = new ArrayList<>();
    private BaseQuickAdapter<SupplierItem, BaseViewHolder> mAdapter;

    /**
     * Runs from onCreate after binding; the adapter must exist before the first text change calls
     * initData.
     */
    public void initView() {
        setTitle(R.string.srm_search_title);
        isShowApproval = getIntent().getBooleanExtra("isShowApproval", false);
        isShowSupplier = getIntent().getBooleanExtra("isShowSupplier", false);
        // Nothing is asked before a keyword is typed, so the page leaves its loading state here.
        setSuccess();

        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inline assignment keeps mAdapter and the RecyclerView's adapter the same instance.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<SupplierItem, BaseViewHolder>(R.layout.item_supplier_search, suppliers) {
            @Override
            protected void convert(BaseViewHolder helper, SupplierItem item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final SupplierItem item) {
                // A null title shows as empty; any other title is trimmed.
                helper.setText(R.id.tv_title, item.title == null ? "" : item.title.trim());
                helper.setText(R.id.tv_state, getStateName(item.supplierType));
                // The listener is set on every bind and captures that bind's item, so a recycled
                // row opens the supplier it now shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSupplier(item);
                    }
                });
            }
        });
    }

    /**
     * The tab of SupplierListActivity that lists a supplier of this type: 3 sourced (qualified),
     * 0 draft (candidate), 4 archived (history), 2 sourcing failed (unqualified), 1 waiting for
     * approval.
     */
    private String getStateName(int supplierType) {
        // Any value outside 0 to 4, for example 5, shows an empty state text.
        switch (supplierType) {
            case 0:
                return getString(R.string.candidate);
            case TYPE_APPROVING:
                return getString(R.string.srm_state_approving);
            case 2:
                return getString(R.string.unqualified);
            case 3:
                return getString(R.string.qualified);
            case 4:
                return getString(R.string.history);
            default:
                return "";
        }
    }

    /**
     * For example, a type 1 supplier with isShowApproval false leaves intent null and shows the
     * toast, while a type 3 supplier with isShowSupplier true opens SupplierDetailActivity.
     */
    private void openSupplier(SupplierItem item) {
        Intent intent = null;
        // A type 1 supplier never reaches the detail branch, even when isShowSupplier is true.
        if (item.supplierType == TYPE_APPROVING) {
            if (isShowApproval) {
                // As SupApprovalFragment does, the approval form's id goes under "supplierID".
                intent = new Intent(context, SupplierApprovalDetailActivity.class);
                intent.putExtra("supplierID", item.id);
            }
        } else if (isShowSupplier) {
            intent = new Intent(context, SupplierDetailActivity.class);
            intent.putExtra("supplierID", item.id);
        }
        if (intent != null) {
            startActivity(intent);
        } else {
            ToastShow.MidToast(R.string.no_permission);
        }
    }

    /**
     * op "searchSupplier" {keyword}. A blank keyword asks nothing and empties the list.
     */
    public void initData() {
        // The trimmed keyword is captured as final so the callbacks can compare it with the text
        // at answer time.
        final String keyword = searchEditText.getText().toString().trim();
        // A keyword such as "   " trims to empty. The list is cleared and the content panel, not
        // the empty panel, is shown, so an empty box does not read as "no results".
        if (TextUtils.isEmpty(keyword)) {
            suppliers.clear();
            mAdapter.notifyDataSetChanged();
            linear_content.setVisibility(View.VISIBLE);
            linear_empty.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            return;
        }
        // Constant.queryMap builds the base parameters for op "searchSupplier"; the keyword is
        // added.
        Map map = Constant.queryMap(context, "searchSupplier");
        map.put("keyword", keyword);
        GlobalAPISupplier.getSupplierListSearch(map, new HttpCallback<CallModel<SupplierListSearchResult>>() {
            @Override
            public void onSuccess(CallModel<SupplierListSearchResult> model) {
                // finishRefresh comes before the staleness check, so the spinner stops even when
                // the answer is dropped.
                refreshLayout.finishRefresh();
                // An answer to an older keyword is dropped; the newest request's answer follows.
                if (!keyword.equals(searchEditText.getText().toString().trim())) {
                    return;
                }
                suppliers.clear();
                // A null data or searchs counts as no results and leads to the empty panel.
                if (model.data != null && model.data.searchs != null) {
                    suppliers.addAll(model.data.searchs);
                }
                mAdapter.notifyDataSetChanged();
                if (suppliers.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }
            }

            // On error or exception only the latest keyword's failure clears the list.
            @Override
            public void onError(int code, CallModel<SupplierListSearchResult> model) {
                refreshLayout.finishRefresh();
                clearFailedSearch(keyword);
            }

            @Override
            public void onException(int code, Throwable throwable) {
                refreshLayout.finishRefresh();
                clearFailedSearch(keyword);
            }
        });
    }

    /**
     * A failed search for the keyword still typed leaves no results of an older keyword shown.
     */
    private void clearFailedSearch(String keyword) {
        // For example, typing "ab" and then "abc" starts two requests. If the "ab" request fails
        // after "abc" results are shown, those results stay.
        if (!keyword.equals(searchEditText.getText().toString().trim())) {
            return;
        }
        suppliers.clear();
        mAdapter.notifyDataSetChanged();
        linear_empty.setVisibility(View.VISIBLE);
        linear_content.setVisibility(View.GONE);
    }

    public void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, including the clear button's setText("").
                // Clearing therefore hides the clear icon and runs initData with a blank keyword.
                image_clear.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
                initData();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key resends the current keyword; returning true consumes the action,
                // and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initData();
                    return true;
                }
                return false;
            }
        });
        image_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the TextWatcher above, which hides this icon and empties the list.
                searchEditText.setText("");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden finish, so cancelling also fades out.
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * No initData here; the list stays empty until something is typed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_supplier_search);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * The list opened this screen with a fade; it closes the same way.
     */
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade applies to this screen's exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * An event of type 0 posted on the bus closes this screen through the fading finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    /**
     * Retries with whatever keyword is in the box; a blank box just clears the list.
     */
    @Override
    public void reload() {
        initData();
    }
}
