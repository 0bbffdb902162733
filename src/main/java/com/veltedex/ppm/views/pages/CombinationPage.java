/*
 * Portfolio dashboard fragment that loads a portfolio's details, fills a two-column grid of header
 * metrics and draws state and type pie charts, then shows or hides sections by the returned
 * permissions. switchTreeList carries the selection across reloads: initData sends the id of its
 * first entry, setCombination appends the loaded portfolio's id, and the selector dialog replaces
 * the whole list before calling initData again. initView must run before any response arrives,
 * because setCombination notifies mAdapter. The right toolbar icon shows a dot when the stored app
 * badge count is positive, and it is rechecked on a matching EventBus event.
 */
package com.veltedex.ppm.views.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.combination.CombinationInfoActivity;
import com.veltedex.ppm.activities.combination.CombinationWorkItemListActivity;
import com.veltedex.ppm.activities.dynamic.DynamicActivity;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPICombination;
import com.veltedex.ppm.dialog.stkm.MonitorSelectDialog;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.combination.CombinationDescribe;
import com.veltedex.ppm.model.combination.CombinationDetails;
import com.veltedex.ppm.model.more.AppSwitchTreeResult;
import com.veltedex.ppm.model.project.ProjectCommonItem;
import com.veltedex.ppm.model.project.ProjectPower;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ProgressBarItem;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.veltedex.ppm.utils.shared.getIntUtil;
import com.veltedex.ppm.views.shared.ChartPieView;
import com.zhouyou.view.segmentedbar.Segment;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组合工作台界面
 */

public class CombinationPage extends BaseFragment {

    /**
     * Category passed to MonitorSelectDialog when the portfolio selector opens.
     */
    private int catType = 2;
  @BindView(R.id.collapsing_toolbar_layout)
  public CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.combination_des)
  public TextView combinationInfo;
  @BindView(R.id.linear_project)
  public LinearLayout linear_project;
  @BindView(R.id.linear_chart_state)
  public LinearLayout linear_chart_state;
  @BindView(R.id.linear_chart_type)
  public LinearLayout linear_chart_type;
  @BindView(R.id.common_left)
  public ImageView contentLeft;
  @BindView(R.id.common_right_image)
  public ImageView contentRightImage;
  @BindView(R.id.recycler_combination)
  public RecyclerView recycler_combination;
    /**
     * Current portfolio selection; only element 0 is sent with a request.
     */
    private List<AppSwitchTreeResult.EntriesBean> switchTreeList = new ArrayList<>();
  /**
   * Data behind mAdapter; setCombination clears and refills this same list.
   */
  public List<ProjectCommonItem> projectCommonList = new ArrayList<>();
   public CombinationItemAdapter mAdapter;
  public ProjectPower projectPower;
  /**
   * Header item keys: setCombination maps them to view types, and the adapter uses the issue and
   * risk keys for permission checks and click targets.
   */
  private final String KEY_RATE = "summaryResponseRate";
  private final String KEY_COST = "summaryCost";
  private final String KEY_ISSUE = "summaryCloseIssue";
  private final String KEY_RISK = "summaryCloseRisk";
  /**
   * Stays empty until the first successful load; then it is passed to the work-item list and to
   * MainActivity.
   */
  public String portfolioID = "";
  public CombinationDescribe combinationDes;

  @OnClick(R.id.combination_des)
  public void combiantionInfo(){
    // Before the first successful load combinationDes is null, so the extra is null too.
    Intent intent = new Intent(mContext, CombinationInfoActivity.class);
    intent.putExtra("combinationInfo",combinationDes);
    startActivity(intent);
  }
    @Override
    public int getLayoutId() {
        return R.layout.page_combination;
    }

    @Override
    public void initData() {
        // The progress dialog is dismissed in all three callback paths: success, error and
        // exception.
        mContext.showProgressDialog(true);
        Map<String, Object> map = Constant.queryMap(mContext,"portfolioModule");
        // With no selection yet the request carries no portfolioID; the loaded portfolio's id is
        // then appended, so later reloads send it.
        if(switchTreeList.size() > 0){
            map.put("portfolioID", switchTreeList.get(0).getId() + "");
        }
        GlobalAPICombination.getCombinationDetails(map, new HttpCallback<CallModel<CombinationDetails>>() {
            @Override
            public void onSuccess(CallModel<CombinationDetails> model) {
                mContext.dimissProgressDialog();
                setCombination(model.data);
            }

            @Override
            public void onError(int errorCode, CallModel<CombinationDetails> callModel) {
                mContext.dimissProgressDialog();
            }

            @Override
            public void onException(int errorCode, Throwable t) {
                mContext.dimissProgressDialog();
            }
        });
    }
      private void setCombination(CombinationDetails details) {
            this.combinationDes = details.portfolio;
            projectPower = details.power;

            // Appends instead of replacing, so a selector pick stays at index 0 and keeps being
            // requested. Example: empty list, load returns id "12" gives [12]; a reload sends 12
            // and the list becomes [12, 12]. The id must parse as an integer.
            switchTreeList.add(new AppSwitchTreeResult.EntriesBean(Integer.valueOf(combinationDes.id)));
            portfolioID = combinationDes.id;
            collapsingToolbarLayout.setTitle(combinationDes.name);

            // An empty superior shows the manager names alone; otherwise the label and superior
            // name follow after two spaces.
            if (combinationDes.superior.equals("")) {
              combinationInfo.setText(combinationDes.managerNames);
            } else {
              combinationInfo.setText(combinationDes.managerNames + "  " + getString(R.string.superior_combination) + ": " + combinationDes.superior);
            }

            if (details.portfolioHeader != null) {
              projectCommonList.clear();
              projectCommonList.addAll(details.portfolioHeader);
              for (ProjectCommonItem item : projectCommonList) {
                // Example: summaryCost becomes type 2 (item_progressbar_commonm),
                // summaryCloseIssue and summaryCloseRisk become type 3
                // (item_progressbar_multistage), and summaryResponseRate or any unknown key
                // becomes type 1 (item_text_commonm).
                switch (item.getKey()) {
                  case KEY_COST:
                    item.setItemType(2);
                    break;
                  case KEY_ISSUE:
                  case KEY_RISK:
                    item.setItemType(3);
                    break;
                  case KEY_RATE:
                  default:
                    item.setItemType(1);
                    break;
                }
              }
            } else {
              // A missing header empties the grid instead of keeping the previous portfolio's
              // items.
              projectCommonList.clear();
            }
            mAdapter.notifyDataSetChanged();

            if (details.portfolioProject != null) {
              linear_project.setVisibility(View.VISIBLE);
              // Old charts are removed first, so a reload does not add a second pie chart beside
              // the first.
              linear_chart_state.removeAllViews();
              ChartPieView chartState = new ChartPieView(mContext, details.portfolioProject.stateTotal, details.portfolioProject.status);

              linear_chart_state.addView(chartState);
              linear_chart_type.removeAllViews();
              ChartPieView chartType = new ChartPieView(mContext, details.portfolioProject.typeTotal, details.portfolioProject.type);

              linear_chart_type.addView(chartType);
            } else {
              linear_project.setVisibility(View.GONE);
            }
                // This check runs last and overrides the visibility set above. Without dashboard
                // permission both the grid and the project section are hidden; with it the project
                // section is shown even when portfolioProject was null.
                if (projectPower.isPortfolioDashboard) {
                  recycler_combination.setVisibility(View.VISIBLE);
                  linear_project.setVisibility(View.VISIBLE);
                } else {
                  recycler_combination.setVisibility(View.GONE);
                  linear_project.setVisibility(View.GONE);
                }
        }
  @Override
  public void initView() {
      // The badge icon is set as soon as the view exists, before any data arrives.
      checkAppBadge();
      recycler_combination.setLayoutManager(new GridLayoutManager(mContext,2));

      // The adapter wraps projectCommonList, which setCombination refills later.
      mAdapter = new CombinationItemAdapter(mContext,projectCommonList);
      recycler_combination.setAdapter(mAdapter);
  }
    @Override
    public void initListener() {
        contentLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current selection and catType; on finish the selection is
                // replaced and the page reloads before the dialog is dismissed.
                final MonitorSelectDialog dialog = new MonitorSelectDialog(mContext, false, switchTreeList, catType);
                dialog.setOnSelectFinished(new MonitorSelectDialog.OnSelectFinished() {
                    @Override
                    public void onFinished(List<AppSwitchTreeResult.EntriesBean> list) {
                        switchTreeList.clear();
                        switchTreeList.addAll(list);
                        initData();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        contentRightImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(mContext, DynamicActivity.class));
          }
        });
    }

      // 头部项目摘要+ 应用权限
      public class CombinationItemAdapter extends BaseMultiItemQuickAdapter<ProjectCommonItem, BaseViewHolder> {
        /**
         * View types 1, 2 and 3 are the values setCombination assigns by key; each is tied to its
         * own row layout.
         */
        public CombinationItemAdapter(Context context, List<ProjectCommonItem> data) {
          super(data);
          addItemType(1, R.layout.item_text_commonm);
          addItemType(2, R.layout.item_progressbar_commonm);
          addItemType(3, R.layout.item_progressbar_multistage);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectCommonItem item) {
          bindItem(helper, item);
        }

      private void bindItem(BaseViewHolder finder, final ProjectCommonItem item) {
            // Types 1 and 2 break out of the switch and reach the shared bottomDescription line at
            // the end; type 3 returns early because it writes its own description.
            switch (finder.getItemViewType()) {
              case 1:
                finder.setText(R.id.name, item.getName());
                finder.setText(R.id.count, item.getCount());
                finder.setText(R.id.unit, item.getUnit());
                break;
              // For the type 2 bar the percentage is truncated to an int before
              // Constant.getSegments, so 45.7 becomes 45.
              case 2:
                finder.setText(R.id.name, item.getName());
                finder.setText(R.id.count, item.getCount());
                finder.setText(R.id.unit, item.getUnit());
                ((SegmentedBarView) finder.getView(R.id.segmentedbar)).setSegments(Constant.getSegments(new Double(item.getProgressBarPercentage()).intValue(), item.getColor()));
                ((SegmentedBarView) finder.getView(R.id.segmentedbar)).setSegmentSideRule(0);
                break;
              case 3:
                finder.setText(R.id.name, item.getName());
                finder.setText(R.id.count, item.getTotal()+"");
                finder.setText(R.id.unit, item.getUnit());
                switch (item.getKey()) {
                  case KEY_ISSUE:
                    // Without issue or risk permission the name's compound drawables are removed,
                    // and the click handler below returns without opening the list.
                    if (!projectPower.isPortfolioIssue) {
                      ((TextView) finder.getView(R.id.name)).setCompoundDrawables(null, null, null, null);
                    }
                    break;
                  case KEY_RISK:
                    if (!projectPower.isPortfolioRisk) {
                      ((TextView) finder.getView(R.id.name)).setCompoundDrawables(null, null, null, null);
                    }
                    break;
                }

                SegmentedBarView view = (SegmentedBarView) finder.getView(R.id.segmentedbar);
                List<Segment> segments = new ArrayList<>();
                // Segments are laid end to end, each starting where the previous one ended.
                // Example: items that ceilInt turns into 30 and 50 give the ranges 0–30 and 30–80.
                int  pre = 0;
                String descri = "";
                // With no items the bar is a single #F2F2F2 segment from Constant.getSegments(100,
                // …), and the description stays empty.
                if(item.getItems().size()==0){
                  segments.addAll(Constant.getSegments(100, "#F2F2F2"));
                }
                for(ProgressBarItem itemList: item.getItems()){
                    int tmp = getIntUtil.ceilInt(new Double(itemList.getPercenter()));
                    Segment segment = new Segment(pre, pre+tmp, itemList.getName(), Color.parseColor(itemList.getColor()));
                    pre += tmp;
                    segments.add(segment);
                    // The description is each item's name and value followed by four spaces, e.g.
                    // "Open 4    Closed 9    ".
                    descri = descri + itemList.getName() + " " + itemList.getValue() + "    ";
                }
                view.setSegments(segments);
                view.setSegmentSideRule(0);
                finder.setText(R.id.bottomDescription,descri);
                finder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent = new Intent(mContext, CombinationWorkItemListActivity.class);
                    // Issue items and any other key open the list with schemaID 3, risk items with
                    // 2. The permission check runs after the extras are set, so a denied tap just
                    // returns.
                    intent.putExtra("portfolioID",portfolioID);

                    switch (item.getKey()) {
                      case KEY_ISSUE:
                        intent.putExtra("schemaID",3);
                        if (!projectPower.isPortfolioIssue) {
                          return;
                        }
                        break;
                      case KEY_RISK:
                        intent.putExtra("schemaID",2);
                        if (!projectPower.isPortfolioRisk) {
                          return;
                        }
                        break;
                      default:
                        intent.putExtra("schemaID",3);
                        break;
                    }
                    startActivity(intent);
                  }
                });
                return;
              default:
                // Unknown view types bind nothing.
                return;
            }
            // Only types 1 and 2 reach this line.
            finder.setText(R.id.bottomDescription, item.getBottomDescription());
        }
      }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event event) {
      // Only events of type 994 refresh the badge; all other events are ignored.
      if(event.getType() == 994){
        checkAppBadge();
      }
  }
  public void checkAppBadge(){
    // A failed read leaves this null; Integer.valueOf(null) then throws, so the count falls back
    // to 0.
    String dynamicBadge = null;
    try {
      dynamicBadge = mContext.getPreferences("appBadge");
    } catch (Exception e) {
      // which means failed
    }
    int dynamicCount = 0;
    try {
      dynamicCount = Integer.valueOf(dynamicBadge);
    } catch (Exception e) {
      // which means failed
    }

    // The normal icon is set first so a dot from an earlier positive count is cleared. Example:
    // "3" gives the dot; null, "0" or "abc" give the normal icon.
    contentRightImage.setImageResource(R.drawable.icon_dynamic_normal);
    if (dynamicCount > 0) {
      contentRightImage.setImageResource(R.drawable.icon_dynamic_dot);
    }
  }
  @OnClick(R.id.linear_project)
  public void projectClick(){
    // projectPower is null until the first successful load, so taps before then show the
    // no-permission toast.
    if(projectPower == null || !projectPower.isProjectOpen){
      ToastShow.MidToast(R.string.no_permission);
      return;
    }
    // mContext must be a MainActivity here; portfolioID is handed to its setProjectClick.
    MainActivity mainActivity = (MainActivity)mContext;
    mainActivity.setProjectClick(portfolioID);
  }
}
