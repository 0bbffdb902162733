package com.veltedex.ppm.fragment.alm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.form.FormEditActivity;
import com.veltedex.ppm.activities.more.etalm.ALMHomeActivity;
import com.veltedex.ppm.adapter.shared.ListDropDownAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.api.biz.GlobalAPIALM;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.more.etalm.BoardItemData;
import com.veltedex.ppm.model.more.etalm.BoardListData;
import com.veltedex.ppm.model.more.etalm.BoardResult;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.ResultExtra;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.shared.DropDownMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ALM task board: one column per status with its cards, for the release or iteration chosen
 * in the drop-down. A long press picks a card up; it follows the finger (ALMHomeActivity hands its
 * touches to this fragment through MyTouchListener, and the board scrolls at its edges) and is put
 * down in the column under the finger, which moves the item to that status on the server. A
 * column's + creates an item in that status through FormEditActivity. It must be hosted by
 * ALMHomeActivity.
 */
public class BoardFragment extends BaseFragment {

    /**
     * User-story schema, as ALMHomeActivity creates stories with.
     */
    private static final int SCHEMA_STORY = 72;

    private RefreshLayout refreshLayout;
    private HorizontalScrollView boardScroll;
    private LinearLayout boardColumns;
    private FrameLayout dragLayer;
    private LinearLayout linear_empty, linear_content;

    //menu
    public DropDownMenu mDropDownMenu;
    private TextView tvFilter;
    private View contentView;
    private ListView filterView;
    private ListDropDownAdapter filterAdapter;
    public Context context;

    private List<String> filterNames = new ArrayList<>();
    private List<View> headViews = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();

    /**
     * The filter options of the first answer (labels in getStatus, values in getValues); set back
     * to null to rebuild them.
     */
    private ResultExtra resultExtra;
    /**
     * The chosen option's value, sent as searchType; empty lets the server choose.
     */
    private String type = "";

    private BoardResult board;
    private Functions functions;
    private List<Column> columns = new ArrayList<>();

    /**
     * The card being dragged, the column it came from, and the copy that follows the finger.
     */
    private BoardItemData dragItem;
    private Column dragSource;
    private View dragView;
    private View dragOrigin;

    /**
     * One status column on screen.
     */
    private class Column {
        BoardListData data;
        View view;
        BaseQuickAdapter<BoardItemData, BaseViewHolder> adapter;
    }

    private ALMHomeActivity.MyTouchListener touchListener = new ALMHomeActivity.MyTouchListener() {
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Touches pass on as usual unless a card is being dragged.
            if (dragItem == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveDrag(ev.getRawX(), ev.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                    drop(ev.getRawX(), ev.getRawY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    endDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 返回布局文件ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_alm_board;
    }

    @Override
    protected void initView() {
        context = getActivity();
        tvFilter = (TextView) getView().findViewById(R.id.text_filter);
        mDropDownMenu = (DropDownMenu) getView().findViewById(R.id.dropDownMenu);

        filterView = new ListView(getActivity());
        filterAdapter = new ListDropDownAdapter(getActivity(), filterNames);
        filterView.setDividerHeight(0);
        filterView.setAdapter(filterAdapter);

        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_alm_board_content, null);

        headViews.add(tvFilter);
        popupViews.add(filterView);
        mDropDownMenu.setDropDownMenu(headViews, popupViews, contentView);

        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        boardScroll = contentView.findViewById(R.id.board_scroll);
        boardColumns = contentView.findViewById(R.id.board_columns);
        dragLayer = contentView.findViewById(R.id.board_drag_layer);
        linear_empty = contentView.findViewById(R.id.linear_empty);
        linear_content = contentView.findViewById(R.id.linear_content);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        ((ALMHomeActivity) getActivity()).registerMyTouchListener(touchListener);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.switchMenu(filterView);
            }
        });

        filterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvFilter.setText(filterNames.get(position));
                filterAdapter.setSelectIdx(position);
                type = resultExtra.getValues().get(position);
                if (mDropDownMenu.isShowing()) {
                    mDropDownMenu.closeMenu();
                }
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * op "almBoardArray" {projectID, searchType}. The answer names the release and iteration
     * shown (selectReleaseID, selectTargetID, selectName) and brings the columns.
     */
    private void loadData() {
        ((ALMHomeActivity) getActivity()).showProgressDialog(true);
        Map query = Constant.queryMap(getActivity(), "almBoardArray");
        if (((ALMHomeActivity) getActivity()).mProject != null)
            query.put("projectID", ((ALMHomeActivity) getActivity()).mProject.projectID);
        query.put("searchType", type);

        GlobalAPIALM.getBoardArray(query, new HttpCallback<CallModel<BoardResult>>() {
            @Override
            public void onSuccess(CallModel<BoardResult> result) {
                if (context == null) {
                    return;
                }
                board = result.data;
                functions = result.funs;

                // The options are built once and kept while filtering.
                if (resultExtra == null && board.extra != null) {
                    resultExtra = board.extra;
                    filterNames.clear();
                    filterNames.addAll(resultExtra.getStatus());
                    filterAdapter.setData(filterNames);
                    int index = filterNames.indexOf(board.selectName);
                    filterAdapter.setSelectIdx(index >= 0 ? index : 0);
                }
                if (StringUtils.isNotBlank(board.selectName)) {
                    tvFilter.setText(board.selectName);
                }

                showColumns();
                refreshLayout.finishRefresh();
                ((ALMHomeActivity) context).dimissProgressDialog();
            }

            @Override
            public void onError(int code, CallModel<BoardResult> err) {
                refreshLayout.finishRefresh();
                if (context != null) {
                    ((ALMHomeActivity) context).dimissProgressDialog();
                }
            }

            @Override
            public void onException(int code, Throwable err) {
                refreshLayout.finishRefresh();
                if (context != null) {
                    ((ALMHomeActivity) context).dimissProgressDialog();
                }
            }
        });
    }

    private void showColumns() {
        endDrag();
        boardColumns.removeAllViews();
        columns.clear();
        if (board.boards != null) {
            for (BoardListData data : board.boards) {
                boardColumns.addView(newColumn(data).view);
            }
        }
        if (columns.size() == 0) {
            linear_empty.setVisibility(View.VISIBLE);
            linear_content.setVisibility(View.GONE);
        } else {
            linear_content.setVisibility(View.VISIBLE);
            linear_empty.setVisibility(View.GONE);
        }
    }

    private Column newColumn(final BoardListData data) {
        final Column column = new Column();
        column.data = data;
        if (data.items == null) {
            data.items = new ArrayList<>();
        }
        // The server's canMove decides what the drag flags of ItemDrag allow: Gson fills the
        // items without running the field initialisers, so the flags start false.
        for (BoardItemData item : data.items) {
            item.setCanMove(item.canMove);
            item.setCanDrag(item.canMove);
            item.setCanChangeRecycler(item.canMove);
        }
        column.view = getActivity().getLayoutInflater().inflate(R.layout.item_board_column, boardColumns, false);
        ((TextView) column.view.findViewById(R.id.tv_status_name)).setText(data.statusName);
        ((TextView) column.view.findViewById(R.id.tv_status_size)).setText(
                StringUtils.isNotBlank(data.statusSize) ? getString(R.string.alm_board_count, data.statusSize) : "");

        RecyclerView recycler = column.view.findViewById(R.id.recycler_cards);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(column.adapter = new BaseQuickAdapter<BoardItemData, BaseViewHolder>(R.layout.item_user_story, data.items) {
            @Override
            protected void convert(BaseViewHolder helper, final BoardItemData item) {
                bindCard(helper.itemView, item);
                helper.itemView.setAlpha(item == dragItem ? 0.3f : 1f);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FormDetailActivity.class);
                        Form form = new Form();
                        form.id = Integer.valueOf(item.itemID);
                        form.category = StringUtils.isNotBlank(item.schemaID) ? Integer.valueOf(item.schemaID) : SCHEMA_STORY;
                        intent.putExtra("form", form);
                        startActivity(intent);
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (item.isCanDrag() && dragItem == null) {
                            startDrag(item, column, v);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        View add = column.view.findViewById(R.id.tv_add);
        add.setVisibility(functions != null && functions.canNew ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A story in this status, in the release and iteration the board shows.
                Intent intent = new Intent(getActivity(), FormEditActivity.class);
                intent.putExtra("project", ((ALMHomeActivity) getActivity()).mProject);
                intent.putExtra("schemaId", SCHEMA_STORY);
                intent.putExtra("statusID", data.statusID);
                intent.putExtra("selectReleaseID", board.selectReleaseID);
                intent.putExtra("selectTargetID", board.selectTargetID);
                startActivity(intent);
            }
        });
        columns.add(column);
        return column;
    }

    /**
     * Fills a card (item_user_story): title, responsible, hours, colour bar, and the mark of
     * item.last.
     */
    private void bindCard(View card, BoardItemData item) {
        ((TextView) card.findViewById(R.id.tv_title)).setText(item.name);
        ((TextView) card.findViewById(R.id.tv_name)).setText(item.responser);
        ((TextView) card.findViewById(R.id.tv_time)).setText(item.totalHour);
        // item.color is a "#RRGGBB" string, as on the story lists.
        card.findViewById(R.id.tv_color).setBackgroundColor(Color.parseColor(item.color));
        card.findViewById(R.id.image).setVisibility(item.last ? View.VISIBLE : View.INVISIBLE);
    }

    // ---------------------------------------------------------------- drag

    /**
     * Lifts the card: a copy goes on the drag layer over it and the card itself fades. The views
     * under the finger get a cancel, as the touches that follow go to the drag.
     */
    private void startDrag(BoardItemData item, Column source, View card) {
        dragItem = item;
        dragSource = source;
        dragOrigin = card;
        card.setAlpha(0.3f);

        dragView = getActivity().getLayoutInflater().inflate(R.layout.item_user_story, dragLayer, false);
        bindCard(dragView, item);
        dragView.setAlpha(0.85f);
        dragView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        dragLayer.addView(dragView, new FrameLayout.LayoutParams(card.getWidth() > 0 ? card.getWidth()
                : getResources().getDimensionPixelSize(R.dimen.alm_board_column_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] cardAt = new int[2];
        int[] layerAt = new int[2];
        card.getLocationOnScreen(cardAt);
        dragLayer.getLocationOnScreen(layerAt);
        dragView.setTranslationX(cardAt[0] - layerAt[0]);
        dragView.setTranslationY(cardAt[1] - layerAt[1]);

        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        getActivity().getWindow().superDispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The copy follows the finger (centred under it), the column under the finger is marked, and
     * near the board's left or right edge the board scrolls.
     */
    private void moveDrag(float rawX, float rawY) {
        int[] layerAt = new int[2];
        dragLayer.getLocationOnScreen(layerAt);
        dragView.setTranslationX(rawX - layerAt[0] - dragView.getWidth() / 2f);
        dragView.setTranslationY(rawY - layerAt[1] - dragView.getHeight() / 2f);

        int edge = getResources().getDimensionPixelSize(R.dimen.alm_board_edge);
        if (rawX < layerAt[0] + edge) {
            boardScroll.scrollBy(-edge / 2, 0);
        } else if (rawX > layerAt[0] + dragLayer.getWidth() - edge) {
            boardScroll.scrollBy(edge / 2, 0);
        }

        Column target = columnAt(rawX, rawY);
        for (Column column : columns) {
            column.view.setBackgroundResource(column == target && column != dragSource
                    ? R.color.alm_board_drop_target : R.color.alm_board_column);
        }
    }

    /**
     * Puts the card down: in another column that takes it, the item moves there and the server
     * is told; anywhere else it goes back.
     */
    private void drop(float rawX, float rawY) {
        BoardItemData item = dragItem;
        Column source = dragSource;
        Column target = columnAt(rawX, rawY);
        endDrag();
        if (target != null && target != source && item.isCanChangeRecycler()) {
            int from = source.data.items.indexOf(item);
            source.data.items.remove(item);
            source.adapter.notifyItemRemoved(from);
            target.data.items.add(item);
            target.adapter.notifyItemInserted(target.data.items.size() - 1);
            moveItem(item, target.data);
        }
    }

    private void endDrag() {
        if (dragView != null) {
            dragLayer.removeView(dragView);
        }
        if (dragOrigin != null) {
            dragOrigin.setAlpha(1f);
        }
        for (Column column : columns) {
            column.view.setBackgroundResource(R.color.alm_board_column);
        }
        dragItem = null;
        dragSource = null;
        dragView = null;
        dragOrigin = null;
    }

    /**
     * The column whose area on screen holds the point, or null.
     */
    private Column columnAt(float rawX, float rawY) {
        int[] at = new int[2];
        for (Column column : columns) {
            column.view.getLocationOnScreen(at);
            if (rawX >= at[0] && rawX < at[0] + column.view.getWidth()
                    && rawY >= at[1] && rawY < at[1] + column.view.getHeight()) {
                return column;
            }
        }
        return null;
    }

    /**
     * commonAPI op "almBoardMove" {itemID, schemaID, statusID, projectID}. The board is loaded
     * again either way: with the server's sizes after a move, or as it was after a refusal.
     */
    private void moveItem(BoardItemData item, BoardListData status) {
        ((ALMHomeActivity) getActivity()).showProgressDialog(true);
        Map query = Constant.queryMap(getActivity(), "almBoardMove");
        query.put("itemID", item.itemID);
        query.put("schemaID", StringUtils.isNotBlank(item.schemaID) ? item.schemaID : "" + SCHEMA_STORY);
        query.put("statusID", status.statusID);
        if (((ALMHomeActivity) getActivity()).mProject != null)
            query.put("projectID", ((ALMHomeActivity) getActivity()).mProject.projectID);
        GlobalAPI.commonAPI(query, new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel result) {
                loadData();
            }

            @Override
            public void onError(int code, CallModel err) {
                loadData();
            }

            @Override
            public void onException(int code, Throwable err) {
                loadData();
            }
        });
    }

    // ---------------------------------------------------------------- life cycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onDestroyView() {
        ((ALMHomeActivity) getActivity()).unRegisterMyTouchListener(touchListener);
        super.onDestroyView();
    }

    /**
     * EventBus事件分发处理机制
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event object) {
        switch (object.getType()) {
            case 1: // a form was saved: the same release or iteration again
                loadData();
                break;
            case 2000: // another project: its own releases, so the filter starts over
                updataFragment();
                break;
            default:
                break;
        }
    }

    public void updataFragment() {
        resultExtra = null;
        type = "";
        tvFilter.setText(R.string.alm_filter_all);
        initData();
    }
}
