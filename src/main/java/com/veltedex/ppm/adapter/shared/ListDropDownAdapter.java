package com.veltedex.ppm.adapter.shared;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;

import java.util.List;

/**
 * Single-choice text list of a DropDownMenu popup. The chosen row (setSelectIdx) is drawn in the
 * module colour of the hosting BaseActivity, the others in the label colour.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int selectIdx = 0;

    /**
     * context must be a BaseActivity (the screen or the fragment's activity).
     */
    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the items; the caller refreshes the list.
     */
    public void setData(List<String> list) {
        this.list = list;
    }

    /**
     * Marks the row at position as chosen and redraws.
     */
    public void setSelectIdx(int position) {
        selectIdx = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_drop_down, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.drop_down_text);
        text.setText(list.get(position));
        int color = position == selectIdx ? ((BaseActivity) context).getBaseColor() : R.color.colorLabel;
        text.setTextColor(ContextCompat.getColor(context, color));
        convertView.setBackgroundResource(position == selectIdx ? R.color.cf4f5f6 : R.color.colorWhite);
        return convertView;
    }
}
