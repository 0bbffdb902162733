/*
 * Shows a dialog that lets the user browse a server-provided tree of application combinations,
 * teams or departments one level at a time, and pick one or several nodes. The constructor fixes
 * the title and query type and copies any prior selection. It then builds the views, wires the
 * listeners and runs the first query. Every query goes through loadData, which sends parentID,
 * currentID, queryType and the search text, refills beanList in place and then shows either the
 * list or the empty view. Row taps navigate by changing parentID, checkbox taps and the "none" row
 * edit mChecked, and the confirm button hands mChecked to the OnSelectFinished listener.
 */
package com.veltedex.ppm.dialog.stkm;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 伪TREEVIEW 组织架构或团队或应用组合选择对话框
 */
public class MonitorSelectDialog extends Dialog {

    private ImageView backImageView;
    private TextView title, over;
    private EditText searchEditText;
    private ImageView image_clear;
    private Button cancel;
    private RelativeLayout rl_none;
    /**
     * Checkbox looked up from the dialog layout itself, not from a list row; a click on the "none"
     * row sets it to selected, and any row checkbox tap resets it to normal.
     */
    private ImageView image_checkbox;
    private SmartRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mListView;
    /**
     * Adapter built over beanList, so loadData refills that same list instance rather than
     * assigning a new one.
     */
    private BaseQuickAdapter<AppSwitchTreeResult.EntriesBean, BaseViewHolder> mAdapter;
    private List<AppSwitchTreeResult.EntriesBean> beanList = new ArrayList<>();  //后台交互返回的原数据

    /**
     * Sent only with the next query and then zeroed in loadData; the constructor seeds it with the
     * id of the first previously checked entry.
     */
    private int currentID;  //起始记录的ID，根节点为0
    /**
     * Set to the id of the row tapped for navigation (a ".." row or one with children) just before
     * reloading; starts at 0.
     */
    private int parentID;   //上一级
    private int mQueryType; //查询类型，2-应用组合，3-团队，4-部门，
    //5-部门，查询时把queryType设置为3,其他类型，则和传入的类型一致
    private View mContentView;
    /**
     * Cast from the constructor's context; used for inflation, strings, toasts and hiding the
     * keyboard.
     */
    private BaseActivity dContext;
    private LinearLayout linear_content, linear_empty;
    private boolean mContextIsNeedIndicator;
    private List<AppSwitchTreeResult.EntriesBean> mChecked = new ArrayList<>();//已选择的节点列表 多选
    private String mTitle;
    /**
     * Receives mChecked when confirm is pressed with a non-empty selection; if it stays null,
     * confirm only shows the no-selection toast.
     */
    private OnSelectFinished mOnSelectFinished;
    private boolean mIsMultiSelect;
    private boolean hasFocus = false;   //搜索框是否有焦点
    /**
     * Controls whether the "none" row rl_none is visible; only the five-argument constructor can
     * make it true, the shorter ones pass false.
     */
    private Boolean mShowNone = false;

    /**
     * Single-select variant without the "none" row.
     */
    public MonitorSelectDialog(Context context, List<AppSwitchTreeResult.EntriesBean> chooseCheckedList, int queryType) {
        this(context, false, chooseCheckedList, queryType);
    }

    /**
     * 创建选择对话框
     *
     * @param context  上下文
     * @param type     查询类型，2-应用组合，3-团队，4-部门，5-部门（按3查询）
     * @param isMulti  是否多选
     * @param checkedList 原来的选中值
     */
    public MonitorSelectDialog(Context context, boolean isMulti, List<AppSwitchTreeResult.EntriesBean> checkedList, int type) {
        this(context, isMulti, checkedList, type, false);
    }

    /**
     * Sets every field the setup reads before calling initView, initListener and initData, in that
     * order: initView needs mTitle and mShowNone, initListener needs the inflated views, and the
     * first query reads the search box. An unknown type leaves mTitle null and is sent to the
     * server unchanged. Type 5 shows the department title but queries as 3. The context must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    public MonitorSelectDialog(Context context, boolean isMulti, List<AppSwitchTreeResult.EntriesBean> checkedList, int type, Boolean showNone) {
        super(context, R.style.dialog_no_title);
        switch (type) {
            case 2:
                mTitle = context.getResources().getString(R.string.application_combination);
                break;
            case 3:
                mTitle = context.getResources().getString(R.string.team);
                break;
            case 4:
                mTitle = context.getResources().getString(R.string.department);
                break;
            case 5:
                mTitle = context.getResources().getString(R.string.department);
                type = 3;
                break;
            default:
                break;
        }

        mIsMultiSelect = isMulti;
        // Copies the entries into mChecked, so later toggles never add to or remove from the
        // caller's list; the first entry's id seeds currentID for the first query.
        if (checkedList != null && checkedList.size() > 0) {
            mChecked.clear();
            mChecked.addAll(checkedList);
            currentID = mChecked.get(0).getId();
        }
        mQueryType = type;
        dContext = (BaseActivity) context;
        mShowNone = showNone;

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        initView();
        initListener();
        initData();
    }

    //判断列表是否为空,如果为空则显示空布局
    private void getListEmpty() {
        // After each successful load, the adapter is also notified here, because beanList was
        // changed in place.
        if (beanList == null || beanList.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Both the constructor and every search-text change come through here, so each edit issues a
     * new query at the current parentID.
     */
    private void initData() {
        loadData();
    }

    private void initView() {
        mContentView = View.inflate(dContext, R.layout.dialog_department_select, null);
        super.setContentView(mContentView);

        backImageView = (ImageView) mContentView.findViewById(R.id.common_left);
        title = (TextView) mContentView.findViewById(R.id.common_title_tv);
        over = (TextView) mContentView.findViewById(R.id.common_right_tv);
        searchEditText = (EditText) mContentView.findViewById(R.id.et_search);
        image_clear = (ImageView) mContentView.findViewById(R.id.image_clear);
        cancel = (Button) mContentView.findViewById(R.id.btn_cancel);
        rl_none = (RelativeLayout) mContentView.findViewById(R.id.rl_none);
        image_checkbox = (ImageView) mContentView.findViewById(R.id.image_checkbox);
        refreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        // Refresh and load-more gestures are both off; reloads come only from navigation and
        // search.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mListView = (SwipeMenuRecyclerView) mContentView.findViewById(R.id.recycler_view);
        mListView.setLayoutManager(new LinearLayoutManager(dContext));
        linear_empty = (LinearLayout) mContentView.findViewById(R.id.linear_empty);
        linear_content = (LinearLayout) mContentView.findViewById(R.id.linear_content);


        title.setText(mTitle);
        over.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);
        rl_none.setVisibility(mShowNone ? View.VISIBLE : View.GONE);

        mAdapter = new BaseQuickAdapter<AppSwitchTreeResult.EntriesBean, BaseViewHolder>(R.layout.list_item_department_select, beanList) {
            protected void bindItem(final BaseViewHolder holder, final AppSwitchTreeResult.EntriesBean entry) {
                // A ".." row never shows the child arrow, even if it reports children; other rows
                // show it only when isHashChild is true.
                if (!entry.isHashChild() || entry.getName().equals("..")) {
                    holder.getView(R.id.iv_hasChildren).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_hasChildren).setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tv_department_name, entry.getName());

                // Rows that cannot be selected, and every ".." row, get the disabled checkbox
                // image. Other rows show membership in mChecked, decided by EntriesBean's equals,
                // so the same check works for single and multi select.
                if (entry.getName().equals("..") || !entry.isCanSelect()) {
                    holder.setImageResource(R.id.image_checkbox, R.drawable.checkbox_select_cannot);
                    holder.getView(R.id.image_checkbox).setClickable(false);
                } else {
                    holder.setImageResource(R.id.image_checkbox, mChecked.contains(entry) ?//多选 还是单选
                            R.drawable.checkbox_selected : R.drawable.checkbox_normal);
                    holder.getView(R.id.image_checkbox).setClickable(true);
                }

                //列表单条点击监听，如果是“..”点击进入上级，带“”>”符号的点击进入下一级
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation: the tapped row's own id becomes parentID, and the list
                        // reloads with the current search text still applied. Leaf rows only get a
                        // toast, whose text depends on whether combinations (type 2) or
                        // departments are listed.
                        if (entry.getName().equals("..") || entry.isHashChild()) {
                            parentID = entry.getId();
                            loadData();
                        } else {    //不带“>”字符的点击提示信息
                            if (!entry.isHashChild()) {
                                int notice = (mQueryType == 2 ? R.string.no_sub_combination : R.string.no_sub_department);
                                if (!ToastShow.isFastClick()) {
                                    ToastShow.MidToast(dContext.getString(notice));
                                }
                            }
                        }
                    }
                });

                // Routes taps on the row checkbox to the adapter's item-child listener set below,
                // instead of handling them in this row listener.
                holder.addOnClickListener(R.id.image_checkbox);//设置加载Item中Button控件的点击监听
            }

            @Override
            protected void convert(final BaseViewHolder viewHolder, AppSwitchTreeResult.EntriesBean item) {
                // BaseQuickAdapter calls convert for each bound row; the work is delegated to
                // bindItem.
                bindItem(viewHolder, item);
            }
        };

        mListView.setAdapter(mAdapter);

        //列表单条点击监听 Adapter 中 Button 的控件的事件监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppSwitchTreeResult.EntriesBean item = (AppSwitchTreeResult.EntriesBean) adapter.getItem(position);
                // Any row checkbox tap clears the "none" mark in the dialog-level checkbox, even
                // when the row turns out not to be selectable.
                image_checkbox.setImageResource(R.drawable.checkbox_normal);

                // Example in multi-select after "none" was chosen: mChecked holds only the
                // placeholder, and tapping row A removes it in the loop and leaves [A]; tapping A
                // again leaves []. In single-select, tapping B while A is checked replaces the
                // list with [B]. Rows with isCanSelect false change nothing and show the
                // permission toast.
                if (item.isCanSelect()) {
                    if (mIsMultiSelect) {//多选
                        if (mChecked.contains(item)) {
                            mChecked.remove(item);
                        } else {
                            // Walks backward so each removal does not shift indexes still to be
                            // visited; it drops the placeholder that rl_none adds (id 0, empty
                            // name), so a real node replaces it.
                            for (int i = mChecked.size() - 1; i >= 0; i--) {
                                if (mChecked.get(i).getId() == 0 && "".equals(mChecked.get(i).getName())) {
                                    mChecked.remove(i);
                                }
                            }
                            mChecked.add(item);
                        }
                    } else {//单选
                        if (mChecked.contains(item)) {
                            mChecked.remove(item);
                        } else {
                            mChecked.clear();
                            mChecked.add(item);
                        }
                    }
                    // Redraws every row so the checkbox images match mChecked; in single-select
                    // the previously checked row needs redrawing too.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastShow.MidToast(R.string.permission);
                }
            }
        });
    }

    /**
     * 查询时对接后台接口
     */
    private void loadData() {
        // Each query is built from shared state: parentID picks the level, currentID carries the
        // initial selection, and keyword is the live search text. Error and exception responses
        // leave the list as it was.
        Map<String, String> map = Constant.queryMap(dContext, "treeBeans");
        map.put("parentID", "" + parentID);
        map.put("currentID", "" + currentID);
        map.put("queryType", "" + mQueryType);
        map.put("keyword", "" + searchEditText.getText().toString());
        // Zeroed as soon as it is sent, so only the first query after construction carries the
        // initial selection's id.
        currentID = 0;
        GlobalAPIApplication.getTreeBeans(map, new HttpCallback<AppSwitchTreeResult>() {
            @Override
            public void onSuccess(AppSwitchTreeResult rsp) {
                // If the search box had focus when its text changed, focus is requested again
                // after the refresh.
                if (hasFocus) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
                // Refilled in place because the adapter was built over this same list.
                beanList.clear();
                beanList.addAll(rsp.getEntries());

                getListEmpty();//判断列表是否为空布局显示
            }

            @Override
            public void onError(int code, AppSwitchTreeResult rsp) {
            }

            @Override
            public void onException(int errCode, Throwable e) {
            }
        });
    }

    public void initListener() {
        //返回监听
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorSelectDialog.this.dismiss();
            }
        });

        //确定监听
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs both a listener and at least one checked entry, and the "none"
                // placeholder counts as one; this handler does not dismiss the dialog.
                if (mOnSelectFinished != null && mChecked.size() > 0) {
                    mOnSelectFinished.onFinished(mChecked);
                } else {
                    int notice = (mQueryType == 2 ? R.string.no_select_combination : R.string.no_select_department);
                    if (!ToastShow.isFastClick()) {
                        ToastShow.MidToast(dContext.getString(notice));
                    }
                }
            }
        });

        //搜索编辑框变化监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus is captured before the reload so that onSuccess can restore it; the cancel
                // button's setText("") also lands here and reloads without a keyword.
                hasFocus = searchEditText.hasFocus();
                initData();
            }
        });

        //取消按钮监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus before setText makes the reload that setText triggers record
                // hasFocus as false, so focus is not requested back afterwards.
                searchEditText.clearFocus();
                searchEditText.setText("");
                cancel.setVisibility(View.GONE);
                dContext.hideKeyboard(MonitorSelectDialog.this);
            }
        });

        //选择“无”，清空已选并加入空节点
        rl_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces any selection with a single placeholder EntriesBean(0, "") standing for
                // "none", then redraws the rows so their checkboxes clear.
                mChecked.clear();
                mChecked.add(new AppSwitchTreeResult.EntriesBean(0, ""));
                image_checkbox.setImageResource(R.drawable.checkbox_selected);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    public void setOnSelectFinished(OnSelectFinished listener) {
        this.mOnSelectFinished = listener;

    }

    public interface OnSelectFinished {

        /**
         * Receives the dialog's own mChecked list, not a copy, so later changes made in the dialog
         * show through it.
         */
        void onFinished(List<AppSwitchTreeResult.EntriesBean> result);
    }
}
