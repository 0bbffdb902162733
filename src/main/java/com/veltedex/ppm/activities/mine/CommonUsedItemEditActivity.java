/*
 * Lets the user edit their set of frequently used functions: the top grid shows the chosen items
 * in a draggable order, and the bottom grid shows every function from the server with an add or
 * remove icon. itemListMy arrives as the "ItemListMy" intent extra and is changed by the click
 * handlers of both grids; itemListAll is filled by initData, which flags each entry as added when
 * itemListMy contains it. initView must run before initListener and initData, since both use the
 * adapters it creates. The complete button stores itemListMy as JSON in preferences, posts
 * Event(10) and closes the screen.
 */
package com.veltedex.ppm.activities.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIHome;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonUsedItemEditActivity extends BaseActivity {

    @BindView(R.id.recycler_my)
    RecyclerView recyclerMy;
    @BindView(R.id.recycler_all)
    RecyclerView recyclerAll;
    private List<SearchItem> itemListAll = new ArrayList<>();
    /**
     * Replaced in initView by the intent extra; its order is the order that gets saved on
     * completion.
     */
    private List<SearchItem> itemListMy = new ArrayList<>();//我当前的
    private BaseQuickAdapter<SearchItem, BaseViewHolder> allAdapter;
    private BaseItemDraggableAdapter<SearchItem, BaseViewHolder> myAdapter;

    /**
     * Reloading only fetches the full list again; the user's current choice is kept.
     */
    @Override
    public void reload() {
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_common_used_item_edit);
        ButterKnife.bind(this);

        initView();
        initListener();
        initData();
    }

    public void initData() {
        Map map = Constant.queryMap(context, "allSearchModular");
        GlobalAPIHome.searchMenus(map, new HttpCallback<CallModel<List<SearchItem>>>() {
            @Override
            public void onSuccess(CallModel<List<SearchItem>> response) {
                // Clearing before adding stops repeated reloads from duplicating entries.
                itemListAll.clear();
                itemListAll.addAll(response.entries);
                //与公司查询结果的我的功能进行匹配标识
                for (SearchItem item : itemListAll) {
                    // contains uses SearchItem equality, so the flag shows whether an equal item
                    // is already chosen.
                    item.setAdd(itemListMy.contains(item));
                }
                allAdapter.notifyDataSetChanged();
            }

            // On failure both lists stay as they were.
            @Override
            public void onException(int exp, Throwable e) {

            }

            @Override
            public void onError(int error, CallModel<List<SearchItem>> response) {

            }
        });
    }

    public void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the content and order of itemListMy, posts an event of type 10 for
                // subscribers, then closes.
                savePreferences("key_save_common_used", new Gson().toJson(itemListMy));
                EventBus.getDefault().post(new Event(10));
                finish();
            }
        });

        //我的功能点击事件
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chosen item's delete icon removes it, then clears the flag on the
                // first full-list entry with the same type so its icon turns back to add.
                SearchItem searchItem = itemListMy.get(position);
                itemListMy.remove(searchItem); //移除已添加项
                myAdapter.notifyDataSetChanged();
                for (int i = 0; i < itemListAll.size(); i++) {
                    // Matched by the type field, so an entry matches even when it is a different
                    // object from the chosen one.
                    if (searchItem.type == itemListAll.get(i).type) { //若在公共功能列表中存在则更新状态
                        itemListAll.get(i).setAdd(false);
                        allAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        //所有功能添加事件
        allAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the entry: an added item is removed from the chosen list, any other is
                // appended to its end; the flag also drives the icon drawn in convertItem.
                SearchItem searchItem = (SearchItem) adapter.getItem(position);
                if (searchItem.isAdd) { //点击已添加项移除
                    searchItem.setAdd(false);
                    allAdapter.notifyItemChanged(position);
                    itemListMy.remove(searchItem); //移除需要移除的项
                } else {
                    searchItem.setAdd(true);
                    allAdapter.notifyItemChanged(position);
                    itemListMy.add(searchItem);
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initView() {
        setTitle(R.string.edit);
        rightTextView.setText(R.string.complete);
        rightTextView.setVisibility(View.VISIBLE);
        // The adapter below wraps this same list, so every handler that changes itemListMy also
        // changes what recyclerMy shows.
        itemListMy = (List<SearchItem>) getIntent().getSerializableExtra("ItemListMy");
        recyclerMy.setLayoutManager(new GridLayoutManager(context, 4));
        myAdapter = new BaseItemDraggableAdapter<SearchItem, BaseViewHolder>(R.layout.item_function, itemListMy) {
            @Override
            protected void convert(BaseViewHolder helper, SearchItem item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, SearchItem item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setImageResource(R.id.image_function, item.getImageResId());
                // Chosen items always show the delete icon; addOnClickListener sends taps on it to
                // the child click listener set in initListener.
                helper.setImageResource(R.id.image_operation, R.drawable.icon_function_delete);
                helper.addOnClickListener(R.id.image_operation);
            }
        };
        // The drag callbacks only log positions.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

                Log.d("Drag", "drag start");


                Log.d("Drag", "drag start:" + viewHolder.getAdapterPosition());


            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                Log.d("Drag", "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());


            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

                Log.d("Drag", "drag end");

                Log.d("Drag", "drag end:" + viewHolder.getAdapterPosition());

            }

        };
        // The library's drag callback attached through an ItemTouchHelper lets items in recyclerMy
        // be dragged to new positions.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(myAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerMy);
        // 开启拖动
        myAdapter.enableDragItem(itemTouchHelper);
        myAdapter.setOnItemDragListener(onItemDragListener);
        recyclerMy.setAdapter(myAdapter);

        recyclerAll.setLayoutManager(new GridLayoutManager(context, 4));
        allAdapter = new BaseQuickAdapter<SearchItem, BaseViewHolder>(R.layout.item_function, itemListAll) {
            @Override
            protected void convert(BaseViewHolder helper, SearchItem item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, SearchItem item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setImageResource(R.id.image_function, item.getImageResId());
                // The icon follows isAdd: delete for chosen items, add for the rest.
                helper.setImageResource(R.id.image_operation, item.isAdd ? R.drawable.icon_function_delete : R.drawable.icon_function_add);
                helper.addOnClickListener(R.id.image_operation);
            }
        };
        recyclerAll.setAdapter(allAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }
}
