/*
 * Lets the user pick one travel expense type from a two-level list fetched from the server. The
 * constructor runs initDialog, which inflates and binds the views, attaches listeners and then
 * requests the type list. On success, getTreeData groups the flat list under its root types and
 * refreshes ExpandableAdapter. Tapping a child stores it in eType, which drives the checkbox in
 * every child row, and the complete button passes eType to the OnSelectFinished listener.
 */
package com.veltedex.ppm.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIMine;
import com.veltedex.ppm.model.mine.ExpenseType;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.ToastShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: <p>
 * 我的-差旅费类型
 */

public class ExpenseTypeDialog extends Dialog {
    @BindView(R.id.common_left)
    ImageView contextLeft;
    @BindView(R.id.common_title_tv)
    TextView title;
    @BindView(R.id.common_right_tv)
    TextView contextRight;

    private View mContentView;
    @BindView(R.id.lv_expandable_list_view)
    ExpandableListView mListView;
    private List<ExpenseType> expenseTypeList = new ArrayList<>();
    /**
     * One single-entry map per root type, in list order: the key is the root and the value holds
     * its children. Adapter group positions index into this list.
     */
    protected List<Map<ExpenseType, List<ExpenseType>>> treeData = new ArrayList<> ();
    private BaseActivity mContext;
    private OnSelectFinished mOnSelectFinished;
    /**
     * Selected type; starts as the one passed in and is replaced on each child tap. Rows are
     * matched by id, so a separately built object still checks the right row.
     */
    private ExpenseType eType;


    public ExpenseTypeDialog(@NonNull Context context) {
        super(context);
    }

    public ExpenseTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The context is cast to BaseActivity, so it must be one. initDialog runs last because it
     * needs mContext and eType.
     */
    public ExpenseTypeDialog(Context context, ExpenseType expenseType) {
        this(context, R.style.dialog_no_title);
        mContext = (BaseActivity) context;
        eType = expenseType;
        initDialog();
    }

    protected ExpandableAdapter adapter;

    /**
     * Works in two passes. First, each type with parentID 0 becomes a group. Then each type joins
     * the first group whose root id equals its parentID and takes that root's name as parentName.
     * Example: root {id 1, Transport} and {id 5, parentID 1, Taxi} yield one group, Transport,
     * holding Taxi. Types whose parentID matches no root are left out, and a root becomes a child
     * only if some root has id 0.
     */
    public void getTreeData() {
        treeData.clear();
        // 根据父子级关系 将一级父类作为key 无序排列
        for (ExpenseType expenseTypeTemp : expenseTypeList) {
            if (expenseTypeTemp.parentID == 0) {
                Map<ExpenseType, List<ExpenseType>> map1 = new HashMap<>();
                map1.put(expenseTypeTemp, new ArrayList<ExpenseType> ());
                treeData.add(map1);
            }
        }

        //将子节点放入到父类集合中
        for (ExpenseType temp : expenseTypeList) {
            for (Map<ExpenseType, List<ExpenseType>> income : treeData) {
                // key的id与子节点的parentID一致 则将此子节点放入该父类中
                if (income.keySet().iterator().next().id == temp.parentID) {
                    income.values().iterator().next().add(temp);
                    temp.parentName = income.keySet().iterator().next().name; //父类型
                    break;
                }
            }
        }
        // The refresh is needed because the adapter reads treeData directly.
        adapter.notifyDataSetChanged();
    }
    public void initData() {
        // On success the callback replaces expenseTypeList wholesale and rebuilds the tree. The
        // error and exception callbacks are empty, so a failed request leaves the list as it was,
        // which is empty on first load.
        GlobalAPIMine.getExpenseTypeList(Constant.queryMap(mContext, "expenseType"), new HttpCallback<CallModel<List<ExpenseType>>>() {
            @Override
            public void onSuccess(CallModel<List<ExpenseType>> bean) {
                mContext.setSuccess();
                expenseTypeList.clear();
                expenseTypeList.addAll(bean.data);
                getTreeData();
            }

            @Override
            public void onError(int status, CallModel<List<ExpenseType>> bean) {
            }

            @Override
            public void onException(int status, Throwable t) {
            }
        });
    }

    /**
     * initView must run before initListener because the listeners go on views bound there.
     */
    public void initDialog() {
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        initView();
        initListener();
        initData();

    }

    public void initListener() {
        // 关闭
        contextLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 提交
        contextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eType may still be the preselected type, so completing without a tap returns the
                // original choice. With no selection, a toast asks for one and the dialog stays
                // open.
                if (eType != null) {
                    mOnSelectFinished.onFinished(eType);
                    dismiss();
                } else {
                    ToastShow.MidToast(R.string.select_expense_type);
                }
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Stores the tapped child and redraws, so only rows with its id show checked.
                // Returning false leaves the click unconsumed.
                List<ExpenseType> childList = treeData.get(groupPosition).values().iterator().next();
                eType = childList.get(childPosition);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    public void initView() {
        mContentView = View.inflate(mContext, R.layout.dialog_expense_type_select, null);
        super.setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        title.setText(R.string.ex_type);
        contextRight.setText(R.string.complete);
        contextRight.setVisibility(View.VISIBLE);
        // The adapter is attached before data arrives; treeData is still empty then, so no groups
        // show.
        adapter = new ExpandableAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     * Reads treeData live with no copy, so every change to treeData must be followed by
     * notifyDataSetChanged.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return treeData == null ? 0 : treeData.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return treeData == null ? null : treeData.get(groupPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * The checkbox state is recomputed from eType on every bind, since a recycled row would
         * otherwise keep the previous row's state.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.list_item_checkbox, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            List<ExpenseType> childList = treeData.get(groupPosition).values().iterator().next();
            ExpenseType item = childList.get(childPosition);
            viewHolder.name.setText(item.name);

            if (eType != null) {
                viewHolder.checkBox.setChecked(eType.id == item.id);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            return convertView;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return treeData == null ? null : treeData.get(groupPosition).values().iterator().next().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Every child id is 0 and hasStableIds is false, so children are identified by
            // position only.
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return treeData == null ? 0 : treeData.get(groupPosition).values().iterator().next().size();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Shows the root name and swaps the arrow drawable according to the expand state.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.list_item_expandable_group, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ExpenseType item = treeData.get(groupPosition).keySet().iterator().next();
            viewHolder.name.setText(item.name);

            if (isExpanded) {
                viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.arrow_up_ppm));
            } else {
                viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.arrow_down_gray));
            }
            return convertView;
        }

        /**
         * Shared by group and child rows: groups fill name and imageView, children fill name and
         * checkBox.
         */
        class ViewHolder {
            public ImageView imageView;
            public TextView name;
            public CheckBox  checkBox;
        }

    }


    /**
     * 选择完成回调
     */
    public interface OnSelectFinished {
        void onFinished(ExpenseType eType);
    }

    /**
     * Must be set before the complete button is tapped.
     */
    public void setOnSelectFinished(OnSelectFinished mOnSelectFinished) {
        this.mOnSelectFinished = mOnSelectFinished;
    }

}
