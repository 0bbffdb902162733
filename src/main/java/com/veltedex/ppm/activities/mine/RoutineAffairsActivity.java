/*
 * Presents the timesheet types fetched from the server as a checklist and returns the checked ones
 * to the caller. The caller's earlier choice arrives in the "checkTime" extra and seeds
 * checkedTimes, and tapping a row toggles that row's membership. The complete button returns the
 * list under the same key with result code 3. timeDataList is the adapter's backing list, so the
 * network callback refills it in place and notifies the adapter instead of building a new one.
 */
package com.veltedex.ppm.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.TimeType;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//日常事务  工时细项
public class RoutineAffairsActivity extends BaseActivity{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    private BaseQuickAdapter<TimeType.TimeData, BaseViewHolder> mAdapter;
    /**
     * The adapter holds this same list object; assigning a new list to the field instead of
     * clearing it would cut it off from what is displayed.
     */
    List<TimeType.TimeData> timeDataList = new ArrayList<>();
    /**
     * Membership is decided by List.contains, so items from the extra count as checked only if
     * TimeData's equals matches them to the freshly fetched items. Because a tap removes an item
     * that is present before it would add one, taps never create duplicates.
     */
    List<TimeType.TimeData> checkedTimes;
    
    @Override
    public void reload() {
        initData();
    }
    
    public void initData() {
        Map map = Constant.queryMap(context, "timeSheetType");
        GlobalAPIMine.getRoutine(map, new HttpCallback<TimeType>() {
            @Override
            public void onSuccess(final TimeType timeType) {
                // Clear-then-add replaces the old rows on reload; an empty server list leaves an
                // empty checklist.
                timeDataList.clear();
                timeDataList.addAll(timeType.data);
                mAdapter.notifyDataSetChanged();
                
            }
            
            @Override
            public void onError(int code, TimeType timeType) {
                
            }
            
            @Override
            public void onException(int code, Throwable e) {
                
            }
            
        });
    }
    
    public void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast assumes the List implementation is Serializable, which the ArrayList
                // fallback created in initView is.
                intent.putExtra("checkTime", (Serializable) checkedTimes);
                // Uses result code 3 rather than RESULT_OK, and returns the list even when nothing
                // was changed.
                setResult(3, intent);
                finish();
            }
        });
    }
    
    public void initView() {
        setTitle(R.string.routineAffairs);
        rightTextView.setText(getString(R.string.complete));
        rightTextView.setVisibility(View.VISIBLE);
        checkedTimes = (List<TimeType.TimeData>) getIntent().getSerializableExtra("checkTime");
        if (checkedTimes == null) checkedTimes = new ArrayList<>();
        // Pull-to-refresh and load-more are both off, so the list loads only in onCreate or
        // through reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<TimeType.TimeData, BaseViewHolder>(R.layout.item_time_restday, timeDataList) {
            @Override
            protected void convert(BaseViewHolder holder, final TimeType.TimeData timeData) {
                holder.setText(R.id.time_pName, timeData.getName());
                // The check state is recomputed on every bind because rows are recycled, and a
                // reused row would otherwise show the previous item's state.
                holder.setChecked(R.id.cb_add, checkedTimes.contains(timeData));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item if present, adds it if absent, then redraws every row
                        // to refresh the check boxes. Example: with [A] checked, tapping B gives
                        // [A, B], then tapping A gives [B].
                        if (checkedTimes.contains(timeData)) {
                            checkedTimes.remove(timeData);
                        } else {
                            checkedTimes.add(timeData);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_routine_affairs);
        ButterKnife.bind(this);
        // initView has to run before initData, because the success callback calls
        // notifyDataSetChanged on mAdapter, which initView creates.
        initView();
        initListener();
        initData();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        
    }
}
