/*
 * Dialog that lists users from the selectUser API page by page, filtered by the search box.
 * Tapping rows edits the caller's checked list in place, either one user at a time or many. The
 * constructor fills in defaults, then builds the views, wires the listeners and fires the first
 * refresh, in that order because each step needs the views bound by the step before it. Refresh
 * and load-more both go through initData, which shares currentPage, mUsers and mMap with the
 * listeners. The title bar's right action passes the checked list to OnSelectFinished.
 */
package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员选择界面
 */
public class UserSelectDialog extends Dialog {

    public BaseActivity tContext;
    @BindView(R.id.linear_content)
    public LinearLayout linear_content;
    public Toolbar linearTop;
    public View mContentView;
    /**
     * Backing list of the adapter: initData fills it and getListEmpty tells the adapter it has
     * changed.
     */
    private List<User> mUsers = new ArrayList<>();
    /**
     * Holds the same list object the caller passed in, not a copy, so row taps change the caller's
     * list directly. contains and remove on it depend on User.equals.
     */
    public List<User> mChecked = new ArrayList<>();
    public boolean mIsMultiselect;
    /**
     * When false, the confirm action passes the checked list on even if it is empty.
     */
    public boolean mIsSelect = true;
    private BaseQuickAdapter<User, BaseViewHolder> mAdapter;
    /**
     * Page last requested. Load-more raises it before the request and a failed load-more lowers it
     * again, while a successful refresh resets it to Constant.startPage.
     */
    protected int currentPage = Constant.startPage;
    /**
     * Set from the search box just before a search-driven refresh, so the reply can give focus
     * back to the box.
     */
    public boolean hasFocus = false;
    /**
     * Null until the first successful reply; load-more makes no request while it is null.
     */
    private PageInfo pageInfo;
    public OnSelectFinished mOnSelectFinished;
    @BindView(R.id.common_left)
    ImageView contextLeft;
    @BindView(R.id.common_title_tv)
    TextView title;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.common_right_tv)
    TextView contextRight;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.linear_empty)
    public LinearLayout linearEmpty;
    @BindView(R.id.image_clear)
    ImageView image_clear;
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    public String mTitle;
    public String mOperation;
    /**
     * The same map object the caller passed, if any. initData adds query fields to it on every
     * request, so the caller's map changes too.
     */
    public Map<String, Object> mMap;


    private UserSelectDialog(Context context) {
        super(context);
    }

    private UserSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Default title and operation, no extra query fields, and at least one user must be checked
     * before confirming.
     */
    public UserSelectDialog(Context context, boolean mIsMultiselect, List<User> mChecked) {
        this(context, 0, mIsMultiselect, mChecked, null, null, true);
    }

    public UserSelectDialog(Context context, boolean mIsMultiselect, List<User> mChecked, Map paramMaps, String operation) {
        this(context, 0, mIsMultiselect, mChecked, operation, paramMaps, true);
    }

    /**
     * A titleName of 0 picks the default user_str title, and a null mOp picks
     * getUsersByConditions. The context must be a BaseActivity. initView, initListener and
     * initData(true) must run in this order, because initData reads the search box and its reply
     * uses the adapter and the refresh layout.
     */
    public UserSelectDialog(Context context, int titleName, boolean mIsMultiselect, List<User> mChecked, String mOp, Map<String, Object> paramMaps, boolean mIsSelect) {
        super(context, R.style.dialog_no_title);
        this.mMap = paramMaps;
        this.mTitle = titleName == 0 ? context.getResources().getString(R.string.user_str) : context.getResources().getString(titleName);
        this.mIsMultiselect = mIsMultiselect;
        if (mChecked == null) {
            this.mChecked = new ArrayList<>();
        } else {
            this.mChecked = mChecked;
        }
        if (mOp == null) {
            this.mOperation = "getUsersByConditions";
        } else {
            this.mOperation = mOp;
        }

        tContext = (BaseActivity) context;
        this.mIsSelect = mIsSelect;
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        initView();
        initListener();
        initData(true);
    }

    private UserSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Shows the empty view when there are no users and the list otherwise, then redraws the rows
     * because mUsers has changed.
     */
    private void getListEmpty() {
        if (null == mUsers || mUsers.size() == 0) {
            linearEmpty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linearEmpty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData(final boolean isRefresh) {
        if (mMap == null)
            mMap = new HashMap<>();
        // putAll runs on every call, so keys from queryMap overwrite their earlier values while
        // keys that only the caller supplied stay.
        mMap.putAll(Constant.queryMap(tContext, mOperation));
        // A refresh always asks for Constant.startPage. A load-more sends currentPage, which
        // onLoadMore has already raised; if startPage is 1, the first load-more sends "2".
        mMap.put("currentPage", isRefresh ? Constant.startPage : (currentPage + ""));
        // The keyword is captured now so the reply can be matched against the box text when it
        // arrives.
        final String keyword = searchEditText.getText().toString().trim();
        mMap.put("keyword", keyword);
        tContext.showProgressDialog(true);
        GlobalAPIHome.selectUser(mMap, new HttpCallback<CallModel<List<User>>>() {
            @Override
            public void onSuccess(CallModel<List<User>> obj) {
                // A reply for a keyword that no longer matches the search text is dropped.
                if (!keyword.equals(searchEditText.getText().toString().trim())) {
                    return;
                }
                // A refresh replaces the list and resets the page, while a load-more appends
                // obj.data to the users already shown.
                if (isRefresh) {
                    currentPage = Constant.startPage;
                    mUsers.clear();
                }
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                pageInfo = obj.pageInfo;
                mUsers.addAll(obj.data);
                getListEmpty();
                // Both spinners are finished because this one success path serves both
                // pull-to-refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                tContext.dimissProgressDialog();
            }

            @Override
            public void onError(int returnCode, CallModel<List<User>> data) {
                if (!isRefresh) {
                    // Undoes the raise made in onLoadMore, so the next load-more asks for the same
                    // page again, for example 2 goes back to 1. A failed refresh keeps the old
                    // list.
                    currentPage = currentPage - 1;
                }
                tContext.setSuccess();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                tContext.dimissProgressDialog();
            }

            @Override
            public void onException(int returnCode, Throwable t) {
                if (!isRefresh) {
                    currentPage = currentPage - 1;
                }
                tContext.setSuccess();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                tContext.dimissProgressDialog();
            }
        });
    }

    private void initView() {
        mContentView = View.inflate(tContext, R.layout.dialog_select_user, null);
        super.setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRecyclerView.setLayoutManager(new LinearLayoutManager(tContext));
        linearTop = (Toolbar) mContentView.findViewById(R.id.common_title_tb);
        linearTop.setBackgroundResource(tContext.getBaseColor());
        tContext.setWindowStatusBarColor(this, tContext.getBaseColor());
        title.setText(mTitle);
        contextRight.setVisibility(View.VISIBLE);
        contextLeft.setVisibility(View.VISIBLE);
        // The adapter is built on mUsers, so changes made to that list appear after
        // notifyDataSetChanged.
        mAdapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_user_select, mUsers) {
            @Override
            protected void convert(BaseViewHolder helper, User item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, final User item) {
                helper.setText(R.id.tv_title, item.getUserName())
                        .setText(R.id.tv_sub_title, item.getDisplayName() + "  " + item.getDepartmentName());
                Glide.with(tContext).load(tContext.getImageWithUrl(tContext, item.getUserID(), tContext.URL_PATH)).apply(tContext.options).into((ImageView) helper.getView(R.id.ci_circularImage));
                // The tick is recomputed from mChecked on every bind, so a recycled row does not
                // keep the state of the user it showed before.
                helper.setChecked(R.id.cb_checkbox, mChecked.contains(item));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multiselect toggles the tapped user. Single select empties mChecked and
                        // then adds the tapped user, unless that user was already the one
                        // selected, so tapping the chosen user again leaves nothing selected.
                        if (mIsMultiselect) {
                            if (mChecked.contains(item)) {
                                mChecked.remove(item);
                            } else {
                                mChecked.add(item);
                            }
                        } else {
                            if (mChecked.contains(item)) {
                                mChecked.clear();
                            } else {
                                mChecked.clear();
                                mChecked.add(item);
                            }
                        }
                        // Redraws all rows, so in single select the previously ticked user loses
                        // its tick too.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initListener() {
        contextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
                // Clears the no-more-data state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If no reply has arrived yet, or the last one reported no more pages, load-more
                // ends without a request.
                if (pageInfo == null || !pageInfo.hasMore()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                currentPage = currentPage + 1;
                initData(false);
            }
        });
        contextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectFinished != null) {
                    // Without a listener the tap does nothing, and the dialog is not closed here
                    // in either case.
                    if (mChecked.size() > 0 || !mIsSelect) {
                        mOnSelectFinished.onFinished(mChecked);
                    } else {
                        ToastShow.MidToast(R.string.choose_at_least_one);  //至少选择一个用户
                    }
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new refresh request; replies for older text are dropped by
                // the keyword check in onSuccess.
                hasFocus = searchEditText.hasFocus();
                initData(true);
                image_clear.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the box has focus and holds text.
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    image_clear.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                    //搜索的时候隐藏软件盘
                    tContext.hideKeyboard(UserSelectDialog.this);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before the text, so the afterTextChanged fired by setText sees
                // hasFocus as false, and the refresh with an empty keyword does not pull focus
                // back to the box.
                searchEditText.clearFocus();
                searchEditText.setText("");
                cancel.setVisibility(View.GONE);
                tContext.hideKeyboard(UserSelectDialog.this);
            }
        });
    }

    public void setOnSelectFinished(OnSelectFinished onSelectFinished) {
        this.mOnSelectFinished = onSelectFinished;
    }

    public interface OnSelectFinished {
        void onFinished(List<User> checkedUsers);
    }

}
