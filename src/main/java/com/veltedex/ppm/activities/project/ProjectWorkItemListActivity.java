/*
 * Shows a project's work items (forms) in a paginated pull-to-refresh list with swipe-to-delete,
 * local title filtering and a drop-down of server-supplied search views. onCreate reads the
 * project and schemaId from the intent, binds views, builds the list inside the drop-down's
 * content view, then requests the first page. The loadWorkItems callback fills forms (filtered by
 * the search text), keeps the response in formItems, allForms and pageInfo, and switches the add
 * button, sort bar and empty view. Search text refilters allForms into forms, while choosing a
 * search view sets searchType and reloads from the first page.
 */
package com.veltedex.ppm.activities.project;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.form.FormItems;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter, the search filter and the delete handler all share the forms list.
 */
public class ProjectWorkItemListActivity extends BaseActivity {

    @BindView(R.id.common_right_image)
    ImageView btnOperation;

    /**
     * Rows on screen; the adapter is built on this same list, so changing it and calling
     * notifyDataSetChanged updates the view.
     */
    protected List<Form> forms;
    /**
     * Replaced on every successful load with that response's data, so it holds only the latest
     * page; the search filter reads from it.
     */
    protected List<Form> allForms;

    /**
     * Last response; its functions flags decide whether the add button shows and whether rows get
     * a delete swipe item.
     */
    protected FormItems formItems;
    /**
     * Null until the first successful load; onLoadMore treats null as "start over" and otherwise
     * asks hasMore.
     */
    protected PageInfo pageInfo;
    protected BaseQuickAdapter<Form, BaseViewHolder> adapter;

    /**
     * Raised by onLoadMore before a request and lowered again by either failure callback, so it
     * tracks the last page actually asked for.
     */
    protected int currentPage = Constant.startPage;
    @BindView(R.id.btn_cancel)
    Button cancel;

    @BindView(R.id.et_search)
    EditText searchEditText;

    @BindView(R.id.image_clear)
    ImageView image_clear;

    /**
     * Only one of the two is visible at a time, chosen by whether forms is empty.
     */
    private LinearLayout linear_content, linear_empty;

    private Project mProject;

    /**
     * Used only for the Project handed to the new-form screen; list requests use
     * mProject.projectID instead.
     */
    private String projectID;

    RefreshLayout refreshLayout;

    SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private View contentView;


    /**
     * Each list gets one entry in initView (tvSort and sortView) before both are passed to
     * setDropDownMenu.
     */
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    /**
     * Names of the searchMenu views, in the same order as searchItem.views, so a position picked
     * in sortView indexes both.
     */
    public List<String> sortList = new ArrayList<>();
    public SearchItem searchItem;
    /**
     * Empty until a search view is picked; sent as the searchType request parameter.
     */
    public String searchType = "";
    private ListView sortView;
    private ListDropDownAdapter sortAdapter;


    @BindView(R.id.layout_filter)
    LinearLayout linearSort;

    @BindView(R.id.text_filter)
    TextView tvSort;

    /**
     * Read from the intent with default 0; -1 switches loadWorkItems to the approvals query.
     */
    protected int schemaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_project_work_item_list);
        // initView and loadWorkItems dereference mProject, so this extra must be present.
        mProject = (Project) getIntent().getSerializableExtra("project");
        projectID = getIntent().getStringExtra("projectID");
        // Binding must come before initView, which uses tvSort and mDropDownMenu.
        ButterKnife.bind(this);
        initView();
        initListener();
        loadWorkItems(true);
    }

    /**
     * Event type 1 is what removeForm posts after a successful delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 1) {
            reload();
        }
    }

    /**
     * refreshLayout, recyclerView and the two state layouts live in the inflated contentView, not
     * the activity layout, so they are looked up there after setDropDownMenu, and before
     * initListener attaches listeners to them.
     */
    private void initView() {
        setTitle(mProject.name);
        forms = new ArrayList<>();
        schemaId = getIntent().getIntExtra("schemaId",0);
        sortView = new ListView(this);
        sortAdapter = new ListDropDownAdapter(this, sortList);
        sortView.setDividerHeight(0);
        sortView.setAdapter(sortAdapter);
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        popupViews.add(sortView);
        headViews.add(tvSort);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        linear_content = contentView.findViewById(R.id.linear_content);
        linear_empty = contentView.findViewById(R.id.linear_empty);

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        // Binds each Form to a four-text row; clicking a row opens FormDetailActivity with that
        // form.
        adapter = new BaseQuickAdapter<Form, BaseViewHolder>(R.layout.item_common_4_value, forms) {
            @Override
            protected void convert(BaseViewHolder helper, Form item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final Form form) {
                helper.setText(R.id.tv_label, form.title);
                // The description text is always blanked.
                helper.setText(R.id.tv_desc, "");
                helper.setText(R.id.tv_sub_label, form.createBy);
                helper.setText(R.id.tv_sub_label_desc, form.statusName);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProjectWorkItemListActivity.this, FormDetailActivity.class);
                        intent.putExtra("form", form);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Built for every row; the delete item (70dp wide, red) is added only when the last response
     * allows deletion, otherwise the row has no swipe menu item.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu menu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(new ColorDrawable(Color.RED))
                    .setText(getString(R.string.delete)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite)).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            if (formItems.functions != null && formItems.functions.canDelete) {
                menu.addMenuItem(deleteItem);
            }
        }
    };


    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swipe menu first so the row slides back while the confirmation dialog is
            // open.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // The adapter position indexes forms directly because forms is the adapter's data
            // list.
            final Form form = forms.get(position);
            new AppAlertDialog(context).builder()
                    .setTitle(getResources().getString(R.string.hint))
                    .setMessage(getResources().getString(R.string.sure_to_delete))
                    .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the positive button deletes; the negative listener is empty.
                            removeForm(form, position);
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            })
                    .show();
        }
    };

    /**
     * Loads the project's work items.
     *
     * @param refresh true to reload from the first page
     */
    protected void loadWorkItems(final boolean refresh) {
        Map map;
        // Example: schemaId -1 queries "projectApprovals" with no schemaID; any other value,
        // including the default 0, queries the simple form list and sends it as schemaID.
        if (schemaId==-1) {
            map = Constant.queryMap(context, "projectApprovals");
        }else {
            map = Constant.queryMap(context, "projectsimpleFormList");
            map.put("schemaID", schemaId + "");
        }
        // On load-more, currentPage has already been raised by onLoadMore, so this sends the next
        // page number.
        map.put("currentPage", refresh ? Constant.startPage : currentPage + "");
        map.put("projectID", mProject.projectID + "");
        map.put("searchType", searchType + "");
        map.put("approvalType","Project");
        map.put("module","PPM");

        GlobalAPIApplication.getProjectWorkItemList(map, new HttpCallback<FormItems>() {
            @Override
            public void onSuccess(FormItems formItems) {
                // Clearing happens in the callback, so the old rows stay visible until the
                // response arrives.
                if (refresh) {
                    forms.clear();
                    currentPage = Constant.startPage;
                }

                // Both indicators are stopped because the same callback serves pull-to-refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                ProjectWorkItemListActivity.this.formItems = formItems;

                // The add button is only ever shown here, never hidden again.
                if(ProjectWorkItemListActivity.this.formItems.functions != null && ProjectWorkItemListActivity.this.formItems.functions.canNew){
                    btnOperation.setVisibility(View.VISIBLE);
                    btnOperation.setImageResource(R.drawable.icon_add);
                }

                // Only the items matching the search text are added; an empty text matches all.
                String query = searchEditText.getText().toString().toLowerCase();
                for (Form item : formItems.data) {
                    if (TextUtils.isEmpty(query) || item.title.toLowerCase().contains(query)) {
                        forms.add(item);
                    }
                }
                // Example: a load-more returning 10 rows leaves allForms with just those 10, even
                // though forms keeps the earlier pages.
                allForms = formItems.data;
                pageInfo = formItems.pageInfo;
                adapter.notifyDataSetChanged();

                if(formItems.searchMenu!=null){
                    searchItem = formItems.searchMenu;
                    linearSort.setVisibility(View.VISIBLE);
                    // Names are built only from the first response carrying a searchMenu; later
                    // responses keep the existing list and selection.
                    if (sortList.size()==0) {
                        sortList.clear();
                        List<SearchItem.Views> views = searchItem.views;
                        for (int i = 0; i < views.size(); i++) {
                            sortList.add(views.get(i).name);
                        }
                        if (sortList.size()>0){
                            // The header shows the first view's name until another is picked.
                            tvSort.setText(sortList.get(0));
                        }
                        sortAdapter.setData(sortList);
                    }
                }else{
                    linearSort.setVisibility(View.GONE);
                }

                // Emptiness is judged on the filtered rows, so a search text matching nothing
                // shows the empty view even when data arrived.
                if (forms.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(int code, Throwable e) {
                // Failures stop the indicators and undo a load-more page step; the current rows stay.
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, FormItems data) {
                // Same handling as onException: a failed load-more gives back its page step.
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Must run after initView, which creates refreshLayout and sortView.
     */
    public void initListener() {

        btnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-form screen gets a fresh Project carrying only the intent's projectID,
                // plus schemaId.
                Intent intent = new Intent(ProjectWorkItemListActivity.this, FormEditActivity.class);
                Project project = new Project();
                project.projectID = projectID;
                intent.putExtra("project", project);
                intent.putExtra("schemaId",schemaId);
                startActivity(intent);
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
                String s_string = s.toString();

                // Before the first successful load there is nothing to filter, and forms is left
                // as it is.
                if (allForms == null) return;

                // Rebuilds forms from allForms case-insensitively; an empty text matches every
                // title, since contains("") is true.
                forms.clear();
                //load data according to lower string
                for (Form item : allForms) {
                    if (item.title.toLowerCase().contains(s_string.toLowerCase())) {
                        forms.add(item);
                    }
                }

                if (forms.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                } else {
                    linear_empty.setVisibility(View.GONE);
                    linear_content.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon reflects the text only when focus changes, not on each keystroke.
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        image_clear.setVisibility(View.VISIBLE);
                    } else {
                        image_clear.setVisibility(View.GONE);
                    }
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                }
                // Any focus change closes an open drop-down.
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no page info yet, a load-more becomes a full reload from the first page.
                if (pageInfo == null) {
                    loadWorkItems(true);
                } else if (pageInfo.hasMore()) {
                    // Incremented before the request; onException and onError undo it if the
                    // request fails.
                    currentPage++;
                    loadWorkItems(false);
                } else {
                    // Stops further load-more until reload calls setNoMoreData(false).
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        linearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping search focus hides the cancel and clear buttons before the menu
                // toggles.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(sortView);
            }
        });
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvSort.setText(sortList.get(position));
                // The chosen view's searchView becomes the request filter for every later load.
                searchType = searchItem.views.get(position).searchView;
                sortAdapter.setSelectIdx(position);
                mDropDownMenu.closeMenu();
                // Clearing the text runs afterTextChanged, restoring all of allForms, before the
                // reload replaces the rows.
                searchEditText.setText("");
                searchEditText.clearFocus();
                reload();
            }
        });
    }

    @Override
    public void reload() {
        loadWorkItems(true);
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Sends formID and the form's category as schemaID; both failure callbacks are empty, so a
     * failed delete leaves the row in place.
     */
    public void removeForm(final Form item, final int pos) {
        Map map;
        map = Constant.queryMap(context, "deleteSimpleForm");
        map.put("formID", item.id);
        map.put("schemaID", item.category);

        GlobalAPI.commonAPI(map, new HttpCallback<CallModel>() {

            @Override
            public void onException(int code, Throwable e) {
            }

            @Override
            public void onError(int code, CallModel data) {

            }

            @Override
            public void onSuccess(CallModel callModel) {
                // Posts the event type that onEventMainThread reloads on.
                EventBus.getDefault().post(new Event(1));
                // BaseQuickAdapter.remove drops the row from its data list, which is forms, and
                // animates the removal.
                adapter.remove(pos);
                // Only switches to the empty view; a remaining row needs no change.
                if (forms.size() == 0) {
                    linear_empty.setVisibility(View.VISIBLE);
                    linear_content.setVisibility(View.GONE);
                }
            }
        });
    }
}
