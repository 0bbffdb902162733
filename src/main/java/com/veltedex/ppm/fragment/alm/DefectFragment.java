/*
 * Shows a paged list of defects for the project held by the host ALMHomeActivity, with a
 * one-column status filter above it, swipe-to-delete on rows that allow it, and tap-to-open form
 * details. initView builds the drop-down menu, refresh layout and adapter. initListener wires
 * refresh, load-more and filter taps. Every path ends in loadData, which asks GlobalAPIALM for one
 * page filtered by type and appends the rows to the shared list the adapter renders. Deletion, the
 * filter and EventBus events all reload from the first page. The host activity must be an
 * ALMHomeActivity, because loadData and the callbacks cast getActivity() and context to it.
 */
package com.veltedex.ppm.fragment.alm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.more.etalm.ALMHomeActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.more.etalm.DefectArrayResult;
import com.veltedex.ppm.model.more.etalm.DefectItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefectFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;

    /**
     * Paging state from the latest successful response; onLoadMore reads hasMore() from it to
     * decide whether to fetch another page.
     */
    private PageInfo pageInfo;
    /**
     * Filter options from the server, kept until set back to null. While it is non-null, later
     * responses do not rebuild the status labels.
     */
    private ResultExtra resultExtra;
    private BaseQuickAdapter<DefectItem, BaseViewHolder> mAdapter;
    /**
     * Backing list for mAdapter. Rows are appended on load-more and cleared on refresh, so
     * mutations must be followed by a notify on the adapter.
     */
    public List<DefectItem> list = new ArrayList<>();
    private LinearLayout linear_empty, linear_content;

    //menu
    public DropDownMenu mDropDownMenu;
    private TextView tvState;
    private View contentView;
    private ListView stateView;

    private ListDropDownAdapter stateAdapter;
    public Context context;
    /**
     * Server value of the selected filter, sent as searchType. An empty string means no filter was
     * chosen, and the first status label is then selected.
     */
    private String type = "";

    private List<String> statesList = new ArrayList<>();
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    private Functions functions;
    /**
     * Page number of the last requested page. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    protected int currentPage = Constant.startPage;//分页加载当前页

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Builds a red delete button the full height of the row. It is added only for view
            // type 1, which getItemViewType returns for rows whose canDelete flag is set.
            int width = getResources().getDimensionPixelSize(R.dimen.dp70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackground(new ColorDrawable(Color.RED))
                    .setText(getString(R.string.delete)).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite)) // 文字颜色。
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            if (position == 1) {
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // Looks up the row by adapter position at tap time. The formID and position are
            // captured now and used after the user confirms in the dialog.
            DefectItem defectItem = list.get(adapterPosition);

            new AppAlertDialog(getActivity()).builder().setTitle(getResources().getString(R.string.hint)).setMessage(getResources().getString(R.string.sure_to_delete)).setPositiveButton(getResources().getString(R.string.confirm_str), new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDefect(defectItem.formID, adapterPosition);
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    /**
     * Fetches one page. isRefresh=true asks for the start page, and on success it clears the list
     * and resets currentPage. isRefresh=false asks for currentPage, which onLoadMore has already
     * incremented.
     */
    private void loadData(boolean isRefresh) {
        ((ALMHomeActivity) getActivity()).showProgressDialog(true);
        Map query = Constant.queryMap(getActivity(), "almDefectArray");
        // The project id is sent only when the host has a project. Otherwise the request goes out
        // without it.
        if (((ALMHomeActivity) getActivity()).mProject != null)
            query.put("projectID", ((ALMHomeActivity) getActivity()).mProject.projectID);
        query.put("currentPage", isRefresh ? Constant.startPage : (currentPage + ""));
        query.put("searchType", type);

        GlobalAPIALM.getDefectArray(query, new HttpCallback<CallModel<DefectArrayResult>>() {

            @Override
            public void onSuccess(CallModel<DefectArrayResult> result) {
                // context is nulled in onDetach, so a response that arrives after the fragment is
                // detached is dropped before any view is touched.
                if (context == null) return;

                if (isRefresh) {
                    list.clear();
                    currentPage = Constant.startPage;
                }

                // Builds the filter labels only on the first response that carries extra data
                // after resultExtra was reset. The status list gives the labels, and the values
                // list, matched by index, gives the search codes.
                if (resultExtra == null && result.data.extra != null) {
                    resultExtra = result.data.extra;
                    statesList.clear();

                    if (resultExtra != null) {

                        for (int i = 0; i < resultExtra.getStatus().size(); i++)
                            statesList.add(resultExtra.getStatus().get(i));

                        stateAdapter.setData(statesList);

                        if (statesList.size() > 0) {
                            // Restores the label for the active filter. For example, with values
                            // ["a","b"] and type "b", the match is at index 1, so
                            // statesList.get(1) is shown and selected. If nothing matches, the
                            // label stays as it was.
                            if (StringUtils.isNotBlank(type)) {
                                for (int i = 0; i < resultExtra.getValues().size(); i++) {
                                    if (type.equals(resultExtra.getValues().get(i))) {
                                        tvState.setText(statesList.get(i));
                                        stateAdapter.setSelectIdx(i);
                                    }
                                }
                            } else {
                                tvState.setText(statesList.get(0));
                                stateAdapter.setSelectIdx(0);
                            }
                        }
                    }
                }

                pageInfo = result.pageInfo;
                functions = result.funs;
                ((ALMHomeActivity) getActivity()).isShowAdd_Defect = functions.canNew;
                ((ALMHomeActivity) getActivity()).setAddImageState(functions.canNew);

                list.addAll(result.data.defects);
                mAdapter.notifyDataSetChanged();

                // Switches between the empty placeholder and the list. The check uses the
                // accumulated list, so the placeholder appears only when no page has any rows.
                if (list.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }

                // Both finish calls are made whether the request refreshed or loaded more, so
                // whichever indicator is active stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ((ALMHomeActivity)context).dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<DefectArrayResult> err) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore. If page 3 fails, currentPage returns to 2,
                // so the next pull asks for page 3 again.
                if (!isRefresh) currentPage--;
                if (context != null) ((ALMHomeActivity) context).dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable err) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!isRefresh) currentPage--;
                if (context != null) ((ALMHomeActivity) context).dimissProgressDialog();
            }
        });
    }

    /**
     * 返回布局文件ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_alm_defect;
    }


    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
                // Clears a previous "no more data" state so that load-more works again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without pageInfo (no successful load yet) or with no further pages, the footer
                // is marked exhausted instead of requesting.
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    loadData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(stateView);
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);
                // The selected label's index picks the matching server value. initData then
                // reloads from the first page with the new searchType.
                type = resultExtra.getValues().get(position);

                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        // The listeners, callbacks and adapter below dereference the views and the context
        // assigned here, so this must run before initListener and initData do their work.
        context = getActivity();
        tvState = (TextView) getView().findViewById(R.id.text_filter);
        mDropDownMenu = (DropDownMenu) getView().findViewById(R.id.dropDownMenu);

        stateView = new ListView(getActivity());
        stateAdapter = new ListDropDownAdapter(getActivity(), statesList);
        stateView.setDividerHeight(0); //设置 去除ListView的分割线

        stateView.setAdapter(stateAdapter);

        contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        headViews.add(tvState);
        popupViews.add(stateView);

        // Pairs the single header tab (tvState) with its single popup (stateView). contentView,
        // which holds the refresh layout and recycler, becomes the body under the menu.
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);

        linear_empty = contentView.findViewById(R.id.linear_empty);
        linear_content = contentView.findViewById(R.id.linear_content);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        //填充数据
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        // The adapter is given the fragment's own list, so loadData's clear and addAll change what
        // is displayed once notifyDataSetChanged runs.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<DefectItem, BaseViewHolder>(R.layout.item_defect, list) {

            /**
             可删除的条目返回1，用于显示侧滑删除菜单，其余返回0
             --------------------*/
            @Override
            public int getItemViewType(int position) {
                // The view type drives the swipe menu. Type 1 gets a delete button from
                // swipeMenuCreator, and type 0 gets none.
                if (list.get(position).canDelete)
                    return 1;

                return 0;
            }

            protected void bindItem(BaseViewHolder holder, final DefectItem item) {
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_name, item.referenceName);
                holder.setText(R.id.tv_state, item.statusName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the form needs a loaded canView permission. Before the first
                        // successful response, functions is null and a no-permission toast is
                        // shown instead.
                        if (functions != null && functions.canView) {
                            Intent intent_form = new Intent(getActivity(), FormDetailActivity.class);
                            Form form = new Form();
                            // formID and schemaID are parsed as integers, so they must hold
                            // numeric strings, or Integer.valueOf throws.
                            form.id = Integer.valueOf(item.formID);
                            form.category = Integer.valueOf(item.schemaID);
                            intent_form.putExtra("form", form);
                            startActivity(intent_form);
                        } else {
                            ToastShow.MidToast(R.string.no_permission);
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder viewHolder, DefectItem homeBoardInfo) {
                bindItem(viewHolder, homeBoardInfo);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Tracks attachment. loadData's callbacks use this field both as the host activity and as
        // the signal that the fragment is still attached.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * EventBus事件分发处理机制
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event object) {
        // Event types 1 and 2000 both reset the filter and reload. All other types are ignored.
        switch (object.getType()) {
            case 1:
            case 2000: //刷新列表
                updataFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes a defect's form on the server. On success it clears resultExtra so that the next
     * response rebuilds the labels, and reloads from page one while keeping the current filter.
     * Failures leave the list unchanged.
     */
    public void removeDefect(String formId, int position) {
        Map query = Constant.queryMap(getActivity(), "deleteSimpleForm");
        query.put("formID", formId);
        query.put("schemaID", 6);
        GlobalAPI.commonAPI(query, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel result) {
                resultExtra = null;
                initData();
            }

            @Override
            public void onError(int code, CallModel err) {

            }

            @Override
            public void onException(int code, Throwable err) {

            }
        });
    }


    /**
     * Full reset. It drops the cached filter options, clears the filter so that the first label is
     * selected again, re-enables load-more, and reloads from the start page.
     */
    public void updataFragment() {
        resultExtra = null;
        type = "";
        refreshLayout.setNoMoreData(false);
        initData();
    }
}
