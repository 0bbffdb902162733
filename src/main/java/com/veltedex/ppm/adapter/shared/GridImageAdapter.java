/*
 * Shows the picked media in a RecyclerView plus one trailing add cell, which exists only while the
 * list is shorter than selectMax. getItemCount and getItemViewType both compare against
 * list.size() to decide whether that cell exists and where it sits. Both kinds of cell share one
 * layout and differ only in which child view is visible. setList and setSelectMax call no notify
 * method, so the caller must refresh the adapter after using them.
 */
package com.veltedex.ppm.adapter.shared;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.veltedex.ppm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" cell while fewer than selectMax are picked. The add
 * cell calls onAddPicClickListener, a picture calls the OnItemClickListener with its index in the
 * list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on pictures; once the list holds this many, the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Shows this list (kept, not copied).
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 picked with max 9 gives 4 cells, the last being the add cell; 9 picked gives
        // 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so a full list
        // never yields TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Holders are recycled between the two types, so each bind sets both visibilities and
            // its own click listener.
            holder.image.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        LocalMedia media = list.get(position);
        // The placeholder colour shows until Glide has loaded and centre-cropped the file at the
        // media path.
        Glide.with(context)
                .load(media.getPath())
                .apply(new RequestOptions().centerCrop().placeholder(R.color.base_add_pic_background))
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items shift without a rebind. setOnItemClickListener must
                // have been called before a picture is clicked.
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per inflated cell and reused on every bind.
            image = (ImageView) view.findViewById(R.id.grid_image);
            add = (TextView) view.findViewById(R.id.grid_add);
        }
    }
}
