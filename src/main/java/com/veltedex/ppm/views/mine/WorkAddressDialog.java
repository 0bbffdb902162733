/*
 * Shows a list of work addresses in a dialog and reports the one the user taps. The WorkAddress
 * constructor runs setup in a fixed order. It sets the window animation, inflates and binds the
 * layout, wires the close button, then requests the list. The request's success callback refills
 * the list that backs the adapter. Each row is highlighted when its name matches the address
 * passed in, and tapping a row hands that address to the OnSelectFinished listener and closes the
 * dialog.
 */
package com.veltedex.ppm.views.mine;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.WorkAddress;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择工作地点
 */

public class WorkAddressDialog extends Dialog {


    @BindView(R.id.common_title_tv)
    TextView title;
    @BindView(R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.common_right_tv)
    TextView contextRight;
    @BindView(R.id.common_left)
    ImageView contextLeft;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Cast from the constructor's Context, so the dialog must be created from a BaseActivity; it
     * is used for inflating, colour lookup and the load-state calls in initData.
     */
    private BaseActivity mContext;

    private View mContentView;
    private OnSelectFinished mOnSelectFinished;
    /**
     * Handed to the adapter in initView; initData clears and refills this same list instead of
     * assigning a new one.
     */
    private List<WorkAddress> workList = new ArrayList<>();
    private BaseQuickAdapter<WorkAddress, BaseViewHolder> mAdapter;

    /**
     * Address chosen before the dialog opened; when it is null no row is highlighted.
     */
    private WorkAddress workAddress;

    /**
     * These two constructors set neither mContext nor the content view; only the WorkAddress
     * constructor runs initDialog.
     */
    public WorkAddressDialog(@NonNull Context context) {
        super(context);
    }

    public WorkAddressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public WorkAddressDialog(@NonNull Context context, WorkAddress workAddress) {
        this(context, R.style.dialog_no_title);
        mContext = (BaseActivity) context;
        this.workAddress = workAddress;

        // The whole dialog is built here, so the list request starts at construction, before
        // show() is called.
        initDialog();
    }

    public void initData() {
        Map<String,Object> map = Constant.queryMap(mContext, "workAddress");
        GlobalAPIMine.getWorkAddressList(map, new HttpCallback<CallModel<List<WorkAddress>>>() {
            @Override
            public void onSuccess(CallModel<List<WorkAddress>> model) {
                mContext.setSuccess();
                // Clearing before addAll replaces the rows, so a repeated load does not duplicate
                // them.
                workList.clear();
                workList.addAll(model.data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, CallModel<List<WorkAddress>> callModel) {
                // On error or exception the list keeps whatever rows it had before.
                mContext.setNetworkError();
            }

            @Override
            public void onException(int errorCode, Throwable t) {
                mContext.setNetworkError();
            }
        });
    }

    public void initDialog() {
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);//设置窗口弹出动画

        // Order matters: initListener needs contextLeft, which ButterKnife binds in initView, and
        // the initData callback needs mAdapter, which initView creates.
        initView();
        initListener();
        initData();
    }

    public void initListener() {
        contextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkAddressDialog.this.dismiss();
            }
        });

    }

    public void initView() {
        mContentView = View.inflate(mContext, R.layout.dialog_work_address_select, null);
        super.setContentView(mContentView);
        // ButterKnife looks up the annotated views inside mContentView and assigns the fields; any
        // bound field used before this line is still null.
        ButterKnife.bind(this, mContentView);

        title.setText(R.string.work_place);
        // Both pull gestures are turned off, so the list loads only once per dialog.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<WorkAddress, BaseViewHolder>(R.layout.item_work_place, workList) {
            @Override
            protected void convert(BaseViewHolder helper, WorkAddress item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder finder, final WorkAddress address) {
                finder.setText(R.id.tv_name,address.name);
                // Both branches set a colour, so a reused row never keeps an old highlight.
                // Example: selected name "Office A", rows "Office A" and "Site B": the first row
                // gets easy_track_default_blue_color and the second gets label_color.
                if(workAddress!=null && TextUtils.equals(workAddress.name, address.name)) {
                    finder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.easy_track_default_blue_color));
                }else{
                    finder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.label_color));
                }
                finder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener must be set with setOnSelectFinished before a row is
                        // tapped; the dialog closes right after the callback returns.
                        mOnSelectFinished.onFinished(address);
                        WorkAddressDialog.this.dismiss();
                    }
                });
            }
        });
    }

    public void setOnSelectFinished(OnSelectFinished onSelectFinished) {
        this.mOnSelectFinished = onSelectFinished;
    }

    public interface OnSelectFinished {
        void onFinished(WorkAddress address);
    }
}
