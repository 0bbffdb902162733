// Stand-in for the BRVAH adapter library (com.chad.library): a RecyclerView adapter over the
// caller's own List (kept, never copied) that inflates one row layout and hands each row to convert.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The row layout for a view type; a single-layout adapter uses its one layout for every type. */
    int layoutForType(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutForType(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Takes the caller's new list (kept, never copied) and shows it. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Removes the item from the caller's list and tells the view. */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Inserts the expandable item's sub items right after it; returns how many were inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position + 1, subItems);
            notifyItemRangeInserted(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    /** Removes the sub items that expand put after the item; returns how many were removed. */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        if (!expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        for (int i = 0; i < count; i++) {
            mData.remove(position + 1);
        }
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }
}
