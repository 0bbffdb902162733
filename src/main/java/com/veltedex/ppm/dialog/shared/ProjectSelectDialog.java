/*
 * Shows a full-screen dialog that loads projects from the server and lets the user pick one or
 * several, reporting the choice through OnSelectFinished. Construction runs initView, initListener
 * and initData in that order, and initData's callback fills allList with the unfiltered result and
 * projectList, the list the adapter shows. Typing in the search box filters allList into
 * projectList locally, while choosing a status in the drop-down clears the search and re-queries
 * with that status ID. mChecked holds the selection: single-select reports on the first tap,
 * multi-select waits for the right toolbar button, and the "none" entry reports a placeholder
 * project.
 */
package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.project.ProjectResult;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectSelectDialog extends Dialog {

    @BindView(R.id.common_title_tb)
    Toolbar toolbar;
    @BindView(R.id.common_left)
    ImageView contextLeft;
    @BindView(R.id.common_title_tv)
    TextView title;
    @BindView(R.id.common_right_tv)
    TextView contextRight;

    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.image_clear)
    ImageView image_clear;//搜索栏清空按钮
    @BindView(R.id.btn_cancel)
    Button cancel;
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.layout_filter)
    LinearLayout linearSort;
    //分页demo
    @BindView(R.id.text_filter)
    TextView tvState;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Status metadata from the first response that carried an extra block; once non-null it stops
     * later responses from rebuilding the status list, and its getStatusIDs is indexed by the same
     * position as its getStatus names.
     */
    ResultExtra extraInfo;
    private View mContentView;
    private BaseQuickAdapter<Project, BaseViewHolder> mAdapter;
    /**
     * Last raw list from the server; it stays null until a response with entries or data arrives,
     * and the search listener does nothing while it is null.
     */
    private List<Project> mProjects;
    /**
     * Scratch list for search matches, cleared on every keystroke before being copied into
     * projectList.
     */
    private List<Project> searchList = new ArrayList<>();
    private SwipeMenuRecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private LinearLayout linear_content;
    private LinearLayout linear_empty;
    private boolean isMultiSelect;
    /**
     * Rows the adapter shows; the adapter is built over this same list object, so changes are made
     * in place with clear and addAll and then followed by getListEmpty to refresh.
     */
    private List<Project> projectList = new ArrayList<>();
    /**
     * Unfiltered copy of the current server result that search filters against, so narrowing and
     * then widening a keyword brings rows back.
     */
    private List<Project> allList = new ArrayList<>();
    /**
     * Current selection; row highlighting uses contains on this list, so it depends on Project
     * equality.
     */
    private List<Project> mChecked = new ArrayList<>();
    private String mTitle;

    private OnSelectFinished mOnSelectFinished;
    private BaseActivity dContext;
    private String queryType;

    private ProjectSelectDialog(Context context) {
        super(context);
    }

    /**
     * The public constructors chain through this one; casting the context means it must be a
     * BaseActivity.
     */
    private ProjectSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        dContext = (BaseActivity) context;
    }

    public ProjectSelectDialog(Context context, Project project, String view) {
        this(context, project, view, null, null, false);
    }

    public ProjectSelectDialog(Context context, Project project, String view, Boolean showNone) {
        this(context, project, view, null, null, showNone);
    }

    public ProjectSelectDialog(Context context, Project project, String view, String mCombinationID, String teamID) {
        this(context, project, view, mCombinationID, teamID, false);
    }

    /**
     * Every argument is stored before initDiaLog because initView reads mShowNone and queryType
     * and initData reads mCombinationID and mTeamID. The field initializers at the bottom of the
     * class have already run by now, since they run right after the chained super call, so these
     * assignments are not overwritten.
     */
    public ProjectSelectDialog(Context context, Project project, String view, String mCombinationID, String teamID, Boolean showNone) {
        this(context, R.style.dialog_no_title);
        if (project != null) {
            mChecked.clear();
            mChecked.add(project);
        }
        dContext = (BaseActivity) context;
        queryType = view;
        this.mCombinationID = mCombinationID;
        this.mTeamID = teamID;
        this.mShowNone = showNone;
        initDiaLog();
    }

    /**
     * Multi-select entry point; mChecked becomes the caller's list q itself, so toggling rows
     * edits that list directly. The "none" option, portfolio and team keep their defaults here.
     */
    public ProjectSelectDialog(Context context, List<Project> q, String view, boolean isMultiSelect) {
        this(context, R.style.dialog_no_title);
        this.isMultiSelect = isMultiSelect;
        if (q != null) {
            mChecked = q;
        }
        dContext = (BaseActivity) context;
        queryType = view;
        initDiaLog();
    }

    //关闭返回数据
    private void closeArray() {
        // Nothing is reported when no listener is set; with an empty selection only a toast is
        // shown. This method does not dismiss the dialog.
        if (mOnSelectFinished != null) {
            if (mChecked == null || mChecked.size() == 0) {
                ToastShow.MidToast(dContext.getString(R.string.select_project));
                return;
            }
            mOnSelectFinished.onFinished(mChecked);
        }
    }


    /**
     * 当项目list为空时的处理
     */
    private void getListEmpty() {
        //非空时显示内容
        if ((projectList != null) && (projectList.size() != 0)) {
            // Chooses the empty pane or the content pane by the size of projectList, then notifies
            // the adapter; every change to projectList goes through here.
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        } else {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // The "view" key carries the current status ID in type, "0" until a status is picked, and
        // "queryType" carries the constructor's view argument; portfolio and team IDs are added
        // only when non-blank.
        Map map = Constant.queryMap(dContext, "projects");
        map.put("view", type);
        map.put("queryType", queryType);
        map.put("newStateValue", "1");
        if (StringUtils.isNotBlank(mCombinationID)) {
            map.put("portfolioID", mCombinationID);
        }
        if (StringUtils.isNotBlank(mTeamID)) {
            map.put("teamID", mTeamID);
        }
        GlobalAPIHome.projects(map, new HttpCallback<ProjectResult>() {
            @Override
            public void onSuccess(ProjectResult result) {
                //entries 为空时使用 data
                mProjects = result.entries != null ? result.entries : result.data;
                // When both entries and data are null, projectList and allList keep whatever they
                // held before.
                if (mProjects != null) {
                    projectList.clear();
                    allList.clear();
                    projectList.addAll(mProjects);
                    allList.addAll(mProjects);
                }
                getListEmpty();
                //初始化分页数据 只能初始化一次 否则会重复加载
                if (extraInfo == null && result.extra != null) {
                    extraInfo = result.extra;
                    statesList.clear();
                    if (extraInfo != null) {
                        // Status names are copied in order, so position i in statesList matches
                        // getStatusIDs().get(i) used by the item click handler.
                        for (int i = 0; i < extraInfo.getStatus().size(); i++) {
                            statesList.add(extraInfo.getStatus().get(i));
                        }
                        stateAdapter.setData(statesList);
                        // The first status name becomes the filter label.
                        tvState.setText(statesList.get(0));
                    }
                }
            }

            @Override
            public void onError(int key, ProjectResult data) {
                // On an error or exception both lists are emptied so the empty pane shows;
                // extraInfo is untouched, so the status menu stays as first loaded.
                projectList.clear();
                allList.clear();
                getListEmpty();
            }

            @Override
            public void onException(int key, Throwable data) {
                projectList.clear();
                allList.clear();
                getListEmpty();
            }
        });
    }

    private void initDiaLog() {
        // Views must be bound before listeners attach, and the request comes last because its
        // callback uses mAdapter and stateAdapter built in initView.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        initView();
        initListener();
        initData();
    }


    private void initListener() {
        contextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dContext.hideKeyboard(ProjectSelectDialog.this);
                ProjectSelectDialog.this.dismiss();
            }
        });
        contextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeArray();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed, and String.contains is case-sensitive and matches
                // everything for an empty keyword. Example: "Ab" keeps "Abc" but drops "abc", and
                // clearing the box restores all of allList.
                String keyword = s.toString().trim();
                int length = keyword.length();
                if (length > 0) {
                    image_clear.setVisibility(View.VISIBLE);
                }
                // Returns before touching the lists until a successful load has set mProjects.
                if (mProjects == null) return;
                searchList.clear();
                for (Project project : allList) {
                    if (project.name.contains(keyword)) {
                        searchList.add(project);
                    }
                }
                projectList.clear();
                projectList.addAll(searchList);
                getListEmpty();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focus shows the cancel button and shows the clear icon only when text is
                // present; losing focus hides both and the keyboard, and in either case an open
                // drop-down is closed.
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                    String searchKeyWord = searchEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKeyWord)) {
                        image_clear.setVisibility(View.VISIBLE);
                    } else {
                        image_clear.setVisibility(View.GONE);
                    }
                } else {
                    cancel.setVisibility(View.GONE);
                    image_clear.setVisibility(View.GONE);
                    dContext.hideKeyboard(ProjectSelectDialog.this);
                }
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with an empty keyword, which restores the
                // full list; clearing focus then runs the focus listener.
                searchEditText.setText("");
                searchEditText.clearFocus();
                cancel.setVisibility(View.GONE);
                dContext.hideKeyboard(ProjectSelectDialog.this);
            }
        });
        tv_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the selection with a placeholder Project with ID "0" and an empty name,
                // which initView recognises to highlight tv_none when the dialog is built with it.
                mChecked.clear();
                mChecked.add(new Project("0", ""));
                closeArray();
            }
        });
        linearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first lets the focus listener hide the keyboard and close the
                // menu before switchMenu toggles stateView.
                if (searchEditText.hasFocus()) {
                    searchEditText.clearFocus();
                }
                mDropDownMenu.switchMenu(stateView);
            }
        });
        //分页展示
        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes both statesList and getStatusIDs, which were filled in the same
                // order.
                tvState.setText(statesList.get(position));
                stateAdapter.setSelectIdx(position);
                type = extraInfo.getStatusIDs().get(position);
                //点击过滤条件后需要清空搜索栏
                searchEditText.setText("");
                searchEditText.clearFocus();
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                // Reloads with the new status; the search was cleared above, so the new result is
                // shown unfiltered.
                initData();
            }
        });
    }

    private void initView() {
        mContentView = View.inflate(dContext, R.layout.dialog_select_project, null);
        // Goes through super because this class's own setContentView overloads do nothing.
        super.setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        tv_none.setVisibility(mShowNone ? View.VISIBLE : View.GONE);
        /*
        分页demo
         */
        stateView = new ListView(dContext);
        stateAdapter = new ListDropDownAdapter(dContext, statesList);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);
        contentView = getLayoutInflater().inflate(R.layout.activity_recyclerview, null);
        // headViews and popupViews are paired by index, so tvState is the header for stateView;
        // DropDownMenu hosts contentView as its body, which is why the list views below are looked
        // up in contentView.
        popupViews.add(stateView);
        headViews.add(tvState);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(dContext));
        linear_content = contentView.findViewById(R.id.linear_content);
        linear_empty = contentView.findViewById(R.id.linear_empty);
        // Pull-to-refresh and load-more are off; the whole list comes from one request per status.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // queryType "13" switches the title and hides the status filter; queryType is dereferenced
        // here, so the view argument cannot be null.
        if (queryType.equals("13")) {
            mTitle = dContext.getResources().getString(R.string.product);
            linearSort.setVisibility(View.GONE);
        } else {
            mTitle = dContext.getResources().getString(R.string.project);
        }
        title.setText(mTitle);
        toolbar.setBackgroundResource(dContext.getBaseColor());
        dContext.setWindowStatusBarColor(this, dContext.getBaseColor());
        // The confirm button exists only for multi-select; single-select reports on tap.
        contextRight.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);

        // Highlights the "none" entry when the preselection is the placeholder written by its
        // click handler.
        if (mChecked != null && mChecked.size() > 0)
            if (mChecked.get(0).name.equals("") && mChecked.get(0).projectID.equals("0")) {
                tv_none.setTextColor(ContextCompat.getColor(dContext, R.color.colorPPM));
            }

        // The adapter is given projectList itself, so changes to that list show after a notify.
        mAdapter = new BaseQuickAdapter<Project, BaseViewHolder>(R.layout.dialog_item_single, projectList) {
            @Override
            protected void convert(final BaseViewHolder helper, final Project item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder helper, final Project item) {

                helper.setText(R.id.tv_title, item.name);
                helper.getView(R.id.cb_checkbox).setVisibility(View.GONE);
                // A title takes the base color when its project is in mChecked and grey otherwise;
                // a preselected project highlights only if it equals one of the loaded projects.
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(dContext, mChecked.contains(item) ? dContext.getBaseColor() : R.color.c3a3a3a));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any row tap un-highlights the "none" entry.
                        tv_none.setTextColor(ContextCompat.getColor(dContext, R.color.c3a3a3a));
                        // Single-select replaces the selection and reports at once; multi-select
                        // toggles membership and waits for the confirm button.
                        if (!isMultiSelect) {
                            mChecked.clear();
                            mChecked.add(item);
                            mAdapter.notifyDataSetChanged();
                            closeArray();
                        } else {
                            if (mChecked.contains(item)) {
                                mChecked.remove(item);
                            } else {
                                mChecked.add(item);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    //内容视图只在 initView 中设置，忽略外部调用
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    /**
     * Must be set for any selection to be reported, since closeArray does nothing without it.
     */
    public void setOnSelectFinished(OnSelectFinished listener) {
        mOnSelectFinished = listener;
    }

    /**********************分页demo****************************************************/
    private List<String> statesList = new ArrayList<>();
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter stateAdapter;
    private ListView stateView;
    private String type = "0";
    private View contentView;
    /**
     * Empty defaults fail isNotBlank, so portfolioID and teamID are left out of the query unless a
     * constructor supplies them.
     */
    private String mCombinationID = "";
    private String mTeamID = "";
    /**
     * Stays false for constructors without a showNone argument, which hides the "none" entry.
     */
    private Boolean mShowNone = false;

    /**
     * Receives mChecked itself, which for the multi-select constructor is the caller's own list.
     */
    public interface OnSelectFinished {
        void onFinished(List<Project> selected);
    }
}
