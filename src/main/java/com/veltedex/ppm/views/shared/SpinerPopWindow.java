/*
 * The popup's ListView adapter reads the caller's list directly, so later changes to that list
 * show once the adapter is notified. setSelectIdx stores the index and notifies the adapter, which
 * redraws the rows so the highlight moves. The listener goes straight to the ListView and receives
 * the position of the tapped entry.
 */
package com.veltedex.ppm.views.shared;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltedex.ppm.R;

import java.util.List;

/**
 * Drop-down list shown under a bar. Each entry shows its item's toString(); a tap goes to the
 * given listener with the entry's position. The selected entry (setSelectIdx) is highlighted.
 * Tapping outside closes it.
 */
public class SpinerPopWindow<T> extends PopupWindow {
    private Context mContext;
    private List<T> mItems;
    /**
     * -1 matches no position, so no entry is highlighted until setSelectIdx is called.
     */
    private int mSelectIdx = -1;
    private SpinerAdapter mAdapter;

    public SpinerPopWindow(Context context, List<T> items, AdapterView.OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.mItems = items;
        View view = View.inflate(context, R.layout.spiner_pop_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.view_white)));

        ListView listView = view.findViewById(R.id.spiner_list);
        mAdapter = new SpinerAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(listener);
    }

    public void setSelectIdx(int idx) {
        mSelectIdx = idx;
        mAdapter.notifyDataSetChanged();
    }

    private class SpinerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives an empty popup rather than a failure.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so the listener's id argument equals its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both the recycled and the freshly inflated row are cast to TextView, so the root of
            // spiner_pop_item must be a TextView.
            TextView text = (TextView) (convertView != null ? convertView
                    : View.inflate(mContext, R.layout.spiner_pop_item, null));
            // String.valueOf prints "null" for a null item instead of throwing.
            text.setText(String.valueOf(getItem(position)));
            // The colour is set on every bind, so a recycled row that was highlighted loses the
            // highlight when it shows another position.
            text.setTextColor(ContextCompat.getColor(mContext,
                    position == mSelectIdx ? R.color.view_selected : R.color.view_value));
            return text;
        }
    }
}
