/*
 * Lists a project's user stories page by page from the "almBackLogArray" request, narrowed by
 * three drop-down popups whose rows come from the first answer. Pull-to-refresh, picking a popup
 * row, a saved-form event and a project change all end in loadData(true), which replaces the list.
 * Load-more advances currentPage and appends to the list instead. The chosen filter ids are fields
 * read by every request, and each popup's options are kept index for index with its labels, so a
 * tapped position selects its option. The host activity supplies the project and the progress
 * dialog, and is told whether the + button may show.
 */
package com.veltedex.ppm.fragment.alm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.more.etalm.BoardItemData;
import com.veltedex.ppm.model.more.etalm.UserStoryArrayResult;
import com.veltedex.ppm.model.more.etalm.UserStoryFilter;
import com.veltedex.ppm.model.more.etalm.UserStorySearch;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ALM backlog of user stories with three drop-down filters (state, type and road map, the
 * last a tree of releases with their iterations), pull-to-refresh and paging. It must be hosted by
 * ALMHomeActivity, whose project it lists and whose + button it sets.
 */
public class UserStoryFragment extends BaseFragment {

    /**
     * Set in initView from contentView; like the other view fields it is null until initView runs,
     * so listeners and loads must come after it.
     */
    private RefreshLayout refreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private LinearLayout linear_empty, linear_content;

    /**
     * Paging of the last successful answer; while it is null, a load-more stops at once with no
     * request.
     */
    private PageInfo pageInfo;
    /**
     * Rights from the last answer: canView decides whether a story opens and canNew the + button;
     * null denies both.
     */
    private Functions functions;
    private BaseQuickAdapter<BoardItemData, BaseViewHolder> mAdapter;
    /**
     * The adapter's backing list, shared by reference: refresh clears it, load-more appends to it,
     * and notifyDataSetChanged shows either change.
     */
    public List<BoardItemData> list = new ArrayList<>();

    //menu
    public DropDownMenu mDropDownMenu;
    private TextView tvState, tvType, tvRout;
    private ListView stateView, typeView, routView;
    private ListDropDownAdapter stateAdapter, typeAdapter, routAdapter;
    private View contentView;
    public Context context;

    /**
     * The filter lists of the first answer; null until then, and set back to null when the
     * filters are reset, so the next answer rebuilds them.
     */
    private UserStorySearch search;
    /**
     * Row labels of each popup, and the options behind them by the same index. Row 0 is 全部
     * (no filter).
     */
    private List<String> stateNames = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();
    private List<String> routNames = new ArrayList<>();
    private List<FilterOption> stateOptions = new ArrayList<>();
    private List<FilterOption> typeOptions = new ArrayList<>();
    private List<FilterOption> routOptions = new ArrayList<>();

    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    /**
     * The chosen filters as sent: state and type ids, and the release, or the iteration with its
     * release, of the road map; empty when not filtered.
     */
    private String statusID = "";
    private String typeID = "";
    private String releaseID = "";
    private String springID = "";

    /**
     * Incremented before loadData(false) and decremented again on failure, so a retried load-more
     * asks for the same page; for example, if page 2 fails it goes back to 1 and the next
     * load-more asks for 2 again.
     */
    protected int currentPage = Constant.startPage;//分页加载当前页

    /**
     * One popup row: a filter, and for an iteration of the road map the release above it. Both
     * are null on the 全部 row.
     */
    private static class FilterOption {
        UserStoryFilter filter;
        UserStoryFilter parent;

        /**
         * The parent is given only for a son row, which is how the road-map listener tells an
         * iteration from a release.
         */
        FilterOption(UserStoryFilter filter, UserStoryFilter parent) {
            this.filter = filter;
            this.parent = parent;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alm_user_story;
    }

    @Override
    protected void initView() {
        context = getActivity();
        tvState = (TextView) getView().findViewById(R.id.text_state);
        tvType = (TextView) getView().findViewById(R.id.text_type);
        tvRout = (TextView) getView().findViewById(R.id.text_rout);
        mDropDownMenu = (DropDownMenu) getView().findViewById(R.id.dropDownMenu);

        // Each adapter wraps its names list by reference, so fillOptions can refill the same list
        // and then hand it over with setData.
        stateView = newPopup(stateAdapter = new ListDropDownAdapter(getActivity(), stateNames));
        typeView = newPopup(typeAdapter = new ListDropDownAdapter(getActivity(), typeNames));
        routView = newPopup(routAdapter = new ListDropDownAdapter(getActivity(), routNames));

        // Inflated with no parent because DropDownMenu takes it as the content shown below the
        // heads.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_recyclerview, null);

        // Heads and popups are added in matching order (state, type, road map).
        headViews.add(tvState);
        headViews.add(tvType);
        headViews.add(tvRout);
        popupViews.add(stateView);
        popupViews.add(typeView);
        popupViews.add(routView);

        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        // These views live inside contentView, which DropDownMenu hosts.
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        linear_empty = contentView.findViewById(R.id.linear_empty);
        linear_content = contentView.findViewById(R.id.linear_content);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // The adapter reads the shared list; convert hands each row to bindItem.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<BoardItemData, BaseViewHolder>(R.layout.item_user_story, list) {

            protected void bindItem(BaseViewHolder holder, final BoardItemData item) {
                holder.setText(R.id.tv_title, item.name);
                holder.setText(R.id.tv_name, item.responser);
                holder.setText(R.id.tv_time, item.totalHour);
                // The colour strip is drawn from the item's colour string.
                holder.getView(R.id.tv_color).setBackgroundColor(Color.parseColor(item.color));
                // The trailing image shows only on items flagged last.
                holder.setVisible(R.id.image, item.last);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Functions is null until the first answer arrives, so a tap before that
                        // only shows the no-permission toast.
                        if (functions != null && functions.canView) {
                            Intent intent_form = new Intent(getActivity(), FormDetailActivity.class);
                            Form form = new Form();
                            // The item id string is parsed to the int id the detail screen opens
                            // by.
                            form.id = Integer.valueOf(item.itemID);
                            // The item's own schema when given, else the user-story schema 72.
                            form.category = StringUtils.isNotBlank(item.schemaID) ? Integer.valueOf(item.schemaID) : 72;
                            intent_form.putExtra("form", form);
                            startActivity(intent_form);
                        } else {
                            ToastShow.MidToast(R.string.no_permission);
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder viewHolder, BoardItemData item) {
                bindItem(viewHolder, item);
            }
        });
    }

    /**
     * Builds a divider-less list for a popup; its item clicks are wired in initListener.
     */
    private ListView newPopup(ListDropDownAdapter adapter) {
        ListView listView = new ListView(getActivity());
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads from the first page; clearing the no-more flag lets load-more work again
                // after an earlier last page.
                loadData(true);
                refreshLayout.setNoMoreData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads only while the last answer reports more pages; otherwise the footer is
                // marked finished, and it stays so until a refresh, filter choice or reset clears
                // the flag.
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
                // Each head toggles its own popup.
                mDropDownMenu.switchMenu(stateView);
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(typeView);
            }
        });
        tvRout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(routView);
            }
        });

        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stateOptions because fillOptions adds each option and its
                // label together; row 0 (全部) has no filter and gives an empty id.
                FilterOption option = stateOptions.get(position);
                statusID = option.filter == null ? "" : String.valueOf(option.filter.idStr);
                choose(tvState, stateAdapter, position, option, R.string.alm_story_state);
            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the state popup, for the type id.
                FilterOption option = typeOptions.get(position);
                typeID = option.filter == null ? "" : String.valueOf(option.filter.idStr);
                choose(tvType, typeAdapter, position, option, R.string.alm_story_type);
            }
        });
        routView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = routOptions.get(position);
                // Three kinds of row: for example, tapping an iteration indented under release R
                // sends releaseID as R's id and springID as the iteration's id, while tapping R
                // itself sends only releaseID.
                if (option.filter == null) {
                    releaseID = "";
                    springID = "";
                } else if (option.parent == null) {
                    // A release: all of its stories.
                    releaseID = String.valueOf(option.filter.idStr);
                    springID = "";
                } else {
                    // An iteration of the release above it.
                    releaseID = String.valueOf(option.parent.idStr);
                    springID = String.valueOf(option.filter.idStr);
                }
                choose(tvRout, routAdapter, position, option, R.string.alm_story_rout);
            }
        });
    }

    /**
     * Shows the chosen row in its head (the filter's name, or the group's name for 全部), closes
     * the menu and lists the first page again.
     */
    private void choose(TextView head, ListDropDownAdapter adapter, int position, FilterOption option, int groupName) {
        // The head keeps the filter's name so the choice stays visible after the popup closes.
        head.setText(option.filter == null ? getString(groupName) : option.filter.name);
        adapter.setSelectIdx(position);
        // Closed only when open, since a choice is made from an open popup but choose may run
        // otherwise.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
        // The new filter starts paging again, so an earlier last page must not block load-more.
        refreshLayout.setNoMoreData(false);
        initData();
    }

    /**
     * 全部, then each filter, with the sons of a filter (the iterations of a release) indented
     * under it.
     */
    private void fillOptions(List<UserStoryFilter> filters, List<FilterOption> options, List<String> names, ListDropDownAdapter adapter) {
        // Both lists are cleared first so a rebuild for another project leaves no rows from the
        // old one.
        options.clear();
        names.clear();
        options.add(new FilterOption(null, null));
        names.add(getString(R.string.alm_filter_all));
        // A null list from the server leaves just the 全部 row.
        if (filters != null) {
            for (UserStoryFilter filter : filters) {
                options.add(new FilterOption(filter, null));
                names.add(filter.name);
                if (filter.sons != null) {
                    // Only one level of sons is walked; each son keeps its filter as parent for
                    // the road-map listener.
                    for (UserStoryFilter son : filter.sons) {
                        options.add(new FilterOption(son, filter));
                        names.add("\u3000" + son.name);
                    }
                }
            }
        }
        // The selection goes back to row 0, matching the reset ids when the lists are rebuilt.
        adapter.setData(names);
        adapter.setSelectIdx(0);
    }

    /**
     * op "almBackLogArray" {projectID, currentPage, statusID, typeID, releaseID, springID}.
     */
    private void loadData(final boolean isRefresh) {
        ((ALMHomeActivity) getActivity()).showProgressDialog(true);
        // The base query for the request name; the fields below are added to it.
        Map query = Constant.queryMap(getActivity(), "almBackLogArray");
        // With no project on the host, projectID is left out of the query.
        if (((ALMHomeActivity) getActivity()).mProject != null)
            query.put("projectID", ((ALMHomeActivity) getActivity()).mProject.projectID);
        // A refresh always asks for the start page whatever currentPage holds; currentPage itself
        // is reset only once the answer arrives.
        query.put("currentPage", isRefresh ? Constant.startPage : (currentPage + ""));
        query.put("statusID", statusID);
        query.put("typeID", typeID);
        query.put("releaseID", releaseID);
        query.put("springID", springID);

        GlobalAPIALM.getStoryArray(query, new HttpCallback<CallModel<UserStoryArrayResult>>() {

            @Override
            public void onSuccess(CallModel<UserStoryArrayResult> result) {
                // An answer arriving after the fragment left its activity is dropped before any
                // view is touched.
                if (getActivity() == null) {
                    return;
                }
                // Clearing happens only on success, so a failed refresh keeps the rows already
                // shown.
                if (isRefresh) {
                    list.clear();
                    currentPage = Constant.startPage;
                }

                // The filter lists are built once and kept while filtering, so the rows stay
                // where they were.
                if (search == null && result.data.search != null) {
                    search = result.data.search;
                    fillOptions(search.states, stateOptions, stateNames, stateAdapter);
                    fillOptions(search.types, typeOptions, typeNames, typeAdapter);
                    fillOptions(search.routs, routOptions, routNames, routAdapter);
                }

                // Kept for the next load-more check and for the click permission check.
                pageInfo = result.pageInfo;
                functions = result.funs;
                ALMHomeActivity home = (ALMHomeActivity) getActivity();
                // The flag is stored on the host even when hidden, so the host has it when this
                // tab is shown.
                home.isShowAdd_Story = functions != null && functions.canNew;
                // The + button belongs to the tab shown; a reload behind another tab leaves it.
                if (!isHidden()) {
                    home.setAddImageState(home.isShowAdd_Story);
                }

                // Logs may be absent, for example on an empty page; the list then keeps its rows.
                if (result.data.logs != null) {
                    list.addAll(result.data.logs);
                }
                mAdapter.notifyDataSetChanged();

                // The empty view replaces the list whenever no rows remain, for example after a
                // filter that matches nothing.
                if (list.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_content.setVisibility(View.VISIBLE);
                    linear_empty.setVisibility(View.GONE);
                }

                // Both finish calls run whichever kind of load this was; the one not in progress
                // has nothing to end.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ((ALMHomeActivity) context).dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<UserStoryArrayResult> err) {
                // Undoes the increment made before a failed load-more; a failed refresh never
                // changed the page.
                if (!isRefresh) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (context != null) ((ALMHomeActivity) context).dimissProgressDialog();
            }

            @Override
            public void onException(int code, Throwable err) {
                // Same recovery as onError for a request that threw.
                if (!isRefresh) currentPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (context != null) ((ALMHomeActivity) context).dimissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the callbacks can reach the host for the progress dialog; onDetach sets it back
        // to null.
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
        // Only types 1 and 2000 cause a reload; every other event is ignored here.
        switch (object.getType()) {
            case 1: // a form was saved: the same filters again
                refreshLayout.setNoMoreData(false);
                initData();
                break;
            case 2000: // another project: its own filter lists, so the filters start over
                updataFragment();
                break;
            default:
                break;
        }
    }

    public void updataFragment() {
        // With search null, the next answer rebuilds all three popups; the ids and head labels
        // return to their unfiltered state before that load is sent.
        search = null;
        statusID = "";
        typeID = "";
        releaseID = "";
        springID = "";
        tvState.setText(R.string.alm_story_state);
        tvType.setText(R.string.alm_story_type);
        tvRout.setText(R.string.alm_story_rout);
        refreshLayout.setNoMoreData(false);
        initData();
    }
}
