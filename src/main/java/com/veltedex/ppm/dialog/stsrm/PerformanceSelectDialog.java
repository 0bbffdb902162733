/*
 * Shows a full-window list of score items by name and reports the id of the tapped item back to
 * the caller. Only the list constructor builds the UI: it inflates the layout, binds the views
 * with ButterKnife, colours the status bar and toolbar from the hosting BaseActivity, and fills
 * the recycler view. A caller must register an OnSelectFinished through setOnSelectFinished before
 * any row is tapped, because a row click calls that listener and then dismisses the dialog.
 */
package com.veltedex.ppm.dialog.stsrm;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.model.more.etsrm.PerformanceResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class PerformanceSelectDialog extends Dialog {

    @BindView(R.id.common_title_tb)
    Toolbar toolbar;
    @BindView(R.id.common_title_tv)
    TextView contentTitle;
    @BindView(R.id.common_left)
    ImageView imageBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    private BaseQuickAdapter<PerformanceResult.scoreItem, BaseViewHolder> mAdapter;
    private List<PerformanceResult.scoreItem> list;
    private View mContentView;
    /**
     * Hosting activity, used for its base colour; the list constructor casts the given context, so
     * it must be a BaseActivity or a ClassCastException is thrown.
     */
    private BaseActivity dContext;
    private OnSelectFinished mOnSelectFinished;

    /**
     * This constructor and the theme one leave the layout unset and the bound fields null; only
     * the list constructor makes a usable dialog.
     */
    public PerformanceSelectDialog(@NonNull Context context) {
        super(context);
    }

    public PerformanceSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PerformanceSelectDialog(Context mCon, List<PerformanceResult.scoreItem> list){
        this(mCon, R.style.dialog_no_title);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.list = list;
        dContext = (BaseActivity) mCon;
        // The content view must be set before ButterKnife.bind, because the binding looks up every
        // annotated view inside it and throws if one is missing.
        mContentView = View.inflate(mCon, R.layout.dialog_performance_select, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        contentTitle.setText(R.string.text_performance_change);
        BaseActivity.setWindowStatusBarColor(this, dContext.getBaseColor());
        toolbar.setBackgroundResource(dContext.getBaseColor());
        // Pull-to-refresh and load-more are both switched off, so the refresh layout only hosts
        // the fixed list given to the constructor.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mCon));
        // The adapter shows the same list object the caller passed in, one row per score item.
        mRecyclerView.setAdapter(mAdapter =  new BaseQuickAdapter<PerformanceResult.scoreItem, BaseViewHolder>(R.layout.item_performance_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, PerformanceResult.scoreItem item) {
                bindScoreItem(helper, item);
            }

            protected void bindScoreItem(BaseViewHolder helper, final PerformanceResult.scoreItem item) {
                helper.setText(R.id.tv_name, item.name);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped item's id to the listener before closing; with no
                        // listener set this call throws a NullPointerException, so
                        // setOnSelectFinished has to come first.
                        mOnSelectFinished.onFinished(item.id);
                        PerformanceSelectDialog.this.dismiss();
                    }
                });
            }
        });
        mAdapter.notifyDataSetChanged();
        // The back arrow closes the dialog without calling the listener, so the caller receives no
        // id in that case.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnSelectFinished(OnSelectFinished mOnSelectFinished) {
        this.mOnSelectFinished = mOnSelectFinished;
    }

    public interface OnSelectFinished {
        void onFinished(String id);
    }
}
