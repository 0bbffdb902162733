/*
 * Backs a ListView of dynamic entries and, inside each row, a nested ListView of that entry's
 * first replies. getView reuses row views through a ViewHolder kept in the view's tag, and
 * ViewHolder.setData rebinds every part of the row, including the click handlers, for the row's
 * position. What each row shows depends on state the list sets through setSelectId: how many
 * replies to show and how many leading rows are unread. Sending a reply goes through answer, whose
 * result is posted on the EventBus rather than written into mData here.
 */
package com.veltedex.ppm.adapter.dynamic;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.dialog.shared.AlertInputDialog;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of a dynamic list (DynamicListActivity): sender, the object the entry is about, time, text,
 * the first replies and a reply count that starts a reply. Tapping a row opens its object. A reply is sent here; the
 * new reply goes back to the list as Event.DYNAMIC, after onReplyClick has told the list which row
 * it belongs to.
 */
public class HomeDynamicAdapter extends BaseAdapter {

    /**
     * Used for inflating, strings, colours, Glide and the image URL helper.
     */
    private BaseActivity mContext;
    /**
     * Read directly by getCount, getItem and getView, so the list's changes show after
     * notifyDataSetChanged.
     */
    private List<DynamicDataBean> mData;
    /**
     * Category of the rows (the list's "type"), -1 until the first page is in.
     */
    private int mType;
    /**
     * Replies shown under a row.
     */
    private int mReplyShowCount = 0;
    /**
     * The first mUnReadCount rows are unread and get a mark.
     */
    private int mUnReadCount = 0;
    private onReplyClickListener mOnReplyClickListener;

    /**
     * setOnReplyClickListener must be called before any reply count is tapped, since the tap calls
     * the listener directly.
     */
    public interface onReplyClickListener {
        void onReplyClick(int position);
    }

    /**
     * Until setSelectId runs, mReplyShowCount and mUnReadCount are 0, so rows show no replies and
     * no unread mark.
     */
    public HomeDynamicAdapter(BaseActivity context, List<DynamicDataBean> data, int type) {
        this.mContext = context;
        this.mData = data;
        this.mType = type;
    }

    /**
     * Replaces the list; the caller calls notifyDataSetChanged.
     */
    public void setData(List<DynamicDataBean> data) {
        this.mData = data;
    }

    /**
     * The list's category, how many replies each row shows, and how many of the first rows are
     * unread (the count the server gave with the first page).
     */
    public void setSelectId(int type, int replyShowCount, int unReadCount) {
        this.mType = type;
        this.mReplyShowCount = replyShowCount;
        this.mUnReadCount = unReadCount;
    }

    public void setOnReplyClickListener(onReplyClickListener listener) {
        this.mOnReplyClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag; a recycled row gets its
        // holder back and setData overwrites every view, so state from the row it showed before
        // doesn't carry over.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_dynamic, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.dynamic_ivphoto);
            holder.relationPhoto = (ImageView) convertView.findViewById(R.id.dynamic_ivrelation);
            holder.isStore = (ImageView) convertView.findViewById(R.id.dynamic_ivcollection);
            holder.name = (TextView) convertView.findViewById(R.id.dynamic_tvname);
            holder.relation = (TextView) convertView.findViewById(R.id.dynamic_tvrelation);
            holder.content = (TextView) convertView.findViewById(R.id.dynamic_tvcontent);
            holder.time = (TextView) convertView.findViewById(R.id.dynamic_tvdate);
            holder.replies = (ListView) convertView.findViewById(R.id.dynamic_lvlist);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.linear_item);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position, mData.get(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView photo;
        ImageView relationPhoto;
        ImageView isStore;
        TextView name;
        TextView relation;
        TextView content;
        TextView time;
        ListView replies;
        LinearLayout itemLayout;
        TextView replyCount;

        void setData(final int position, final DynamicDataBean item) {
            Glide.with(mContext).load(mContext.getImageWithUrl(mContext, item.getFromUserId(), mContext.URL_PATH)).apply(mContext.options).into(photo);
            name.setText(item.getFromUserDisplayName());
            name.setTextColor(ContextCompat.getColor(mContext, mContext.getBaseColor()));
            // Example: with mUnReadCount 3, positions 0 to 2 get the dot and position 3 onward
            // gets resource 0, which removes a dot a recycled view may still carry.
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, position < mUnReadCount ? R.drawable.base_unread_dot : 0, 0);
            time.setText(item.getTimeDesc());
            content.setText(MyUtils.htmlToString(item.getContent()));
            isStore.setVisibility(item.isStore() ? View.VISIBLE : View.GONE);

            // The object the entry is about, beside the name; tapping the entry opens that object.
            relation.setText(item.getObjectName());
            relationPhoto.setImageResource(Constant.getIconByType(item.getObjectType(), item.getObjectSubType()));
            // A new listener on each bind captures this row's item, replacing the one from the
            // view's earlier row.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = Constant.getJumpActivity(mContext, String.valueOf(item.getObjectId()),
                            String.valueOf(item.getObjectSubType()), String.valueOf(item.getObjectType()),
                            String.valueOf(item.getObjectSubType()));
                    // When getJumpActivity returns null the tap does nothing.
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            });

            // A null reply list counts as empty.
            List<DynamicDataBean> replys = item.getReplys() == null ? new ArrayList<DynamicDataBean>() : item.getReplys();
            // Example: mReplyShowCount 2 with five replies shows the first two, while replyCount
            // still reports five. The copy detaches the shown list from the item's own list, which
            // subList would otherwise be a view of.
            List<DynamicDataBean> shown = new ArrayList<>(replys.size() > mReplyShowCount ? replys.subList(0, mReplyShowCount) : replys);
            replies.setAdapter(new ReplyAdapter(shown));
            // The nested list is hidden when nothing is shown, which includes every row while
            // mReplyShowCount is 0.
            replies.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);

            replyCount.setText(mContext.getString(R.string.base_reply_count, replys.size()));
            replyCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnReplyClickListener.onReplyClick(position);
                    String title = mContext.getString(R.string.reply_comment);
                    String subtitle = mContext.getString(R.string.dy_reply) + " " + item.getFromUserDisplayName();
                    String send = mContext.getString(R.string.send);
                    // The dialog is passed on to answer, which closes it only after the reply is
                    // accepted.
                    AlertInputDialog.showInputDialog(mContext, new AlertInputDialog.OnInputFinished() {
                        @Override
                        public void onFinished(Dialog dialog, String input) {
                            answer(item, input, dialog);
                        }
                    }, title, subtitle, send, true);
                }
            });
        }
    }

    /**
     * Sends the reply; on success the dialog closes and the new replies go to the list, which
     * puts them first in the row's replies.
     */
    private void answer(DynamicDataBean item, String content, final Dialog dialog) {
        // The reply is always addressed to the entry's sender (toUserId) under the entry's id
        // (trendId), whichever replies are shown beneath it.
        Map<String, Object> map = Constant.queryMap(mContext, "answerComment");
        map.put("content", content);
        map.put("trendId", item.getId());
        map.put("toUserId", item.getFromUserId());
        GlobalAPIDynamic.answerComment(map, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> response) {
                // Only a successful send closes the dialog; onError and onException do nothing, so
                // it stays open.
                dialog.dismiss();
                // Posted last first, since each one is put in front of the others.
                for (int i = response.data.size() - 1; i >= 0; i--) {
                    // Example: a response [r1, r2] posts r2 then r1, and putting each in front
                    // gives r1, r2, the server's order.
                    EventBus.getDefault().post(new Event(Event.DYNAMIC, response.data.get(i)));
                }
            }

            @Override
            public void onError(int errorCode, CallModel<List<DynamicDataBean>> response) {
            }

            @Override
            public void onException(int errorCode, Throwable throwable) {
            }
        });
    }

    /**
     * The replies shown under a row: "sender 回复 addressee:" and the text.
     */
    private class ReplyAdapter extends BaseAdapter {
        /**
         * The shown replies of one row; a new adapter is made on each bind.
         */
        private List<DynamicDataBean> replies;

        ReplyAdapter(List<DynamicDataBean> replies) {
            this.replies = replies;
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only the inflation is reused; the three text views are looked up again on every
                // call.
                convertView = View.inflate(mContext, R.layout.adapter_dsecond, null);
            }
            DynamicDataBean reply = replies.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.dc_tvname);
            TextView content = (TextView) convertView.findViewById(R.id.dc_tvcontent);
            TextView time = (TextView) convertView.findViewById(R.id.dc_tvdate);
            // With parentUserName set, the header reads sender, the dy_reply string, the
            // addressee, then " :"; with it blank, just the sender and " :".
            String to = StringUtils.isNotBlank(reply.getParentUserName())
                    ? " " + mContext.getString(R.string.dy_reply) + " " + reply.getParentUserName() : "";
            name.setText(reply.getFromUserDisplayName() + to + " :");
            // The reply text is converted from HTML the same way as the entry's content.
            content.setText(MyUtils.htmlToString(reply.getContent()));
            time.setText(reply.getTimeDesc());
            return convertView;
        }
    }
}
