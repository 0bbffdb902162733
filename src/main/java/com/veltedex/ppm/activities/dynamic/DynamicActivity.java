package com.veltedex.ppm.activities.dynamic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.dynamic.Bulletin;
import com.veltedex.ppm.model.dynamic.BulletinListResult;
import com.veltedex.ppm.model.dynamic.PageDynamic;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.utils.shared.Constant;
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

/**
 * @Type DynamicActivity 动态
 * @Desc The dynamics hub: the reminder and followed-item feeds with their unread counts (each opens
 * DynamicListActivity), and the bulletins, paged, which open BulletinDetailActivity. A bulletin
 * the user may delete is deleted by swiping its row. "+" (when the server allows new bulletins)
 * opens BulletinAddActivity.
 */
public class DynamicActivity extends BaseActivity {

    /**
     * myTrends type of the reminders, as Constant.getJumpActivity opens them.
     */
    private static final int TYPE_REMIND = 3;
    /**
     * myTrends type of the followed items.
     */
    private static final int TYPE_ATTENTION = Constant.ATTENTION;
    /**
     * View type of the bulletin rows that may be deleted.
     */
    private static final int TYPE_CAN_DELETE = 1;

    @BindView(R.id.rl_dynamic_remind)
    RelativeLayout rl_dynamic_remind;
    @BindView(R.id.tv_dynamic_remind_count)
    TextView tv_dynamic_remind_count;
    @BindView(R.id.rl_dynamic_attention)
    RelativeLayout rl_dynamic_attention;
    @BindView(R.id.tv_dynamic_attention_count)
    TextView tv_dynamic_attention_count;
    @BindView(R.id.tv_dynamic_bulletin_count)
    TextView tv_dynamic_bulletin_count;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    private BaseQuickAdapter<Bulletin, BaseViewHolder> adapter;
    private List<Bulletin> bulletins = new ArrayList<>();
    private PageInfo pageInfo;
    private int currentPage = Constant.startPage;
    /**
     * 置顶范围 of the last bulletin page, passed on to BulletinDetailActivity.
     */
    private int[] topRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        initView();
        initListener();
        reload();
    }

    public void initView() {
        setTitle(R.string.dynamic_title);
        rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_add));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        adapter = new BaseQuickAdapter<Bulletin, BaseViewHolder>(R.layout.item_dynamic_bulletin, bulletins) {
            /**
             * The swipe menu is built per view type, so the rows the user may delete get their
             * own type.
             */
            @Override
            public int getItemViewType(int position) {
                return getItem(position).isCanDelete() ? TYPE_CAN_DELETE : 0;
            }

            @Override
            protected void convert(BaseViewHolder helper, final Bulletin bulletin) {
                TextView title = helper.getView(R.id.tv_bulletin_title);
                title.setText(bulletin.getTitle());
                // Unread bulletins (readStatus 0, which BulletinDetailActivity marks read) get the
                // dot, pinned ones the pin icon.
                title.setCompoundDrawablesWithIntrinsicBounds(
                        bulletin.getReadStatus() == Constant.UNREAD_STATUS ? R.drawable.base_unread_dot : 0, 0,
                        bulletin.isTop == Bulletin.BullState.ISTOP ? R.drawable.bull_top : 0, 0);
                helper.setText(R.id.tv_bulletin_publisher, bulletin.getPublisher());
                helper.setText(R.id.tv_bulletin_time, bulletin.getPublishTime());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DynamicActivity.this, BulletinDetailActivity.class);
                        intent.putExtra("bulletinID", bulletin.getId() + "");
                        intent.putExtra("topRange", topRange);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        rl_dynamic_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDynamicList(TYPE_REMIND, getString(R.string.dynamic_remind), true);
            }
        });
        rl_dynamic_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDynamicList(TYPE_ATTENTION, getString(R.string.dynamic_attention), false);
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DynamicActivity.this, BulletinAddActivity.class));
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
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    loadBulletins(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void openDynamicList(int type, String title, boolean isAdd) {
        Intent intent = new Intent(this, DynamicListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("isAdd", isAdd);
        startActivity(intent);
    }

    /**
     * 未读数：提醒、关注、公告
     */
    private void loadUnread() {
        GlobalAPIDynamic.dynamicUnReadData(Constant.queryMap(context, "dynamicUnReadData"), new HttpCallback<CallModel<PageDynamic>>() {
            @Override
            public void onSuccess(CallModel<PageDynamic> value) {
                showCount(tv_dynamic_remind_count, value.data.unReadRemind);
                showCount(tv_dynamic_attention_count, value.data.unReadAttention);
                showCount(tv_dynamic_bulletin_count, value.data.unReadBullentin);
            }

            @Override
            public void onError(int errorCode, CallModel<PageDynamic> value) {
            }

            @Override
            public void onException(int errorCode, Throwable e) {
            }
        });
    }

    /**
     * Hidden at 0; above 99 shows "99+".
     */
    private void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : count + "");
    }

    /**
     * true: the first page, replacing the list when it arrives; false: appends currentPage.
     */
    private void loadBulletins(final boolean refresh) {
        Map<String, Object> map = Constant.queryMap(context, "bulletinList");
        map.put("currentPage", refresh ? Constant.startPage + "" : currentPage + "");
        map.put("isPaged", true);
        GlobalAPIDynamic.getBulletinList(map, new HttpCallback<BulletinListResult>() {
            @Override
            public void onSuccess(BulletinListResult response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (refresh) {
                    bulletins.clear();
                    currentPage = Constant.startPage;
                }
                pageInfo = response.pageInfo;
                topRange = response.topRange;
                rightImage.setVisibility(getViewPower(response.canNew));
                if (response.data != null) {
                    bulletins.addAll(response.data);
                }
                adapter.notifyDataSetChanged();
                showEmptyOrList();
            }

            @Override
            public void onError(int errorCode, BulletinListResult response) {
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
                if (!refresh) {
                    currentPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void showEmptyOrList() {
        if (bulletins.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_empty.setVisibility(View.GONE);
            linear_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows of bulletins the user may delete get a delete item; the others cannot be swiped open.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu menu, int viewType) {
            if (viewType == TYPE_CAN_DELETE) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(new ColorDrawable(Color.RED))
                        .setText(getString(R.string.delete)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                        .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                menu.addMenuItem(deleteItem);
            }
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            final int position = menuBridge.getAdapterPosition();
            final Bulletin bulletin = bulletins.get(position);
            new AppAlertDialog(context).builder()
                    .setTitle(getString(R.string.hint))
                    .setMessage(getString(R.string.sure_to_delete))
                    .setPositiveButton(getString(R.string.confirm_str), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteBulletin(bulletin, position);
                        }
                    }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    };

    private void deleteBulletin(Bulletin bulletin, final int position) {
        Map<String, Object> map = Constant.queryMap(context, "deleteBulletin");
        map.put("bulletinID", bulletin.getId() + "");
        showProgressDialog(true);
        GlobalAPIDynamic.deleteBulletin(map, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel callModel) {
                adapter.remove(position);
                showEmptyOrList();
                // An unread bulletin leaves the unread count.
                loadUnread();
            }

            @Override
            public void onError(int errorCode, CallModel callModel) {
                setSuccess();
            }

            @Override
            public void onException(int errorCode, Throwable e) {
            }
        });
    }

    @Override
    public void reload() {
        loadUnread();
        loadBulletins(true);
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Event.BULL (1100): a bulletin was read or published, so counts and list are reloaded.
     * Event.REFRESH_DYNAMIC_PAGE (996): a feed was read (DynamicListActivity), so the counts are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case Event.BULL:
                reload();
                break;
            case Event.REFRESH_DYNAMIC_PAGE:
                loadUnread();
                break;
        }
    }
}
