/*
 * Shows a list of top-level comments, each row holding a nested ListView of its replies.
 * CommentAdapter inflates and recycles rows through its ViewHolder, which builds a new
 * SubDynamicAdapter for the row's replies on every bind. That inner adapter shows at most
 * DEFAULT_SHOW_COUNT replies until a footer button flips the parent bean's isShowAll flag. Tapping
 * a comment or reply opens an action sheet: its reply entry leads to answerComment, and its delete
 * entry, offered only to the item's author, leads to deleteComment. Both network calls update the
 * affected list and the parent bean's reply list in their success callbacks, then refresh that
 * adapter.
 */
package com.veltedex.ppm.adapter.dynamic;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.shared.CommonResult;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.DensityUtil;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.views.home.ActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {

    /**
     * The activity supplies resources, preferences (including the logged-in user id), image
     * loading options and the host for dialogs and action sheets.
     */
    private BaseActivity mContext;
    /**
     * Top-level comments. The constructor swaps a null argument for an empty list, but setData can
     * still store null, which is why getCount checks for it.
     */
    private List<DynamicDataBean> mData;
    private Form mForm;
    /**
     * Number of replies shown under a collapsed comment. With 5 replies and isShowAll false,
     * SubDynamicAdapter.getCount returns 2.
     */
    public static final int DEFAULT_SHOW_COUNT = 2;
     private SubDynamicAdapter subDynamicAdapter;

    /**
     * Stores the caller's list object itself, so removals made later in deleteComment also change
     * the list the caller passed in.
     */
    public CommentAdapter(BaseActivity context, List<DynamicDataBean> data,
                          Form form) {
        super();
        this.mContext = context;
        if(data == null){
            mData = new ArrayList<>();
        }else{
            mData = data;
        }
        this.mForm = form;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        ViewHolder viewHolder;
        // Rows are inflated once and reused. The holder caches the looked-up views in the row's
        // tag, so a recycled row only rebinds data.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_dynamic, null);
            viewHolder = new ViewHolder();
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.dynamic_ivphoto);
            viewHolder.relationPhoto = (ImageView) convertView.findViewById(R.id.dynamic_ivrelation);
            viewHolder.isStore = (ImageView) convertView.findViewById(R.id.dynamic_ivcollection);
            viewHolder.linearItem = (LinearLayout) convertView.findViewById(R.id.linear_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.dynamic_tvname);
            viewHolder.relation = (TextView) convertView.findViewById(R.id.dynamic_tvrelation);
            viewHolder.content = (TextView) convertView.findViewById(R.id.dynamic_tvcontent);
            viewHolder.time = (TextView) convertView.findViewById(R.id.dynamic_tvdate);
            viewHolder.subComments = (ListView) convertView.findViewById(R.id.dynamic_lvlist);
            viewHolder.type = (LinearLayout) convertView.findViewById(R.id.dynamic_llsystem);
            viewHolder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards the get call below against an empty or null list.
        if (mData != null && mData.size() > 0) {
            viewHolder.setData(mData.get(position));
        }
        return convertView;
    }

    /**
     * Swaps the list without notifying. The caller must call notifyDataSetChanged before the
     * ListView shows the new rows.
     */
    public void setData(List<DynamicDataBean> data) {
        this.mData = data;
    }

    /**
     * Holds the views of one comment row and binds a DynamicDataBean to them, including its reply
     * list and that list's footer button.
     */
    private class ViewHolder {

        public ImageView photo;

        public TextView name;

        public TextView content;

        public TextView time;

        public TextView relation;

        public ImageView relationPhoto;

        public ImageView isStore;

        public ListView subComments;

        public LinearLayout type;

        /**
         * Created lazily in setData and kept by the holder, so a recycled row reuses the same
         * button.
         */
        public Button footerView;

        public TextView commentCount;

        public LinearLayout linearItem;
        
        public SubDynamicAdapter getSubDynamicAdapter() {
    		return mSubDynamicAdapter;
    	}

    	/**
    	 * Adapter for the replies of the comment this holder last bound.
    	 */
    	private SubDynamicAdapter mSubDynamicAdapter;

        public void setData(final DynamicDataBean item) {
            // load photo
            Glide.with(mContext).load(mContext.getImageWithUrl(mContext, item.getFromUserId(), mContext.URL_PATH)).apply(mContext.options).into(photo);
            name.setText(item.getFromUserDisplayName());
            name.setTextColor(ContextCompat.getColor(mContext, mContext.getBaseColor()));
            time.setText(item.getTimeDesc());
            content.setText(MyUtils.htmlToString(item.getContent()));
            // Replies default to an empty list so SubDynamicAdapter never receives null from here.
            final List<DynamicDataBean> subReply = item.getReplys()==null?new ArrayList<DynamicDataBean>():item.getReplys();
            linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reply is always the first label, so index 0 means reply. Delete is added as
                    // the second label only when the comment's author id equals the stored user
                    // id.
                    List<String> lables = new ArrayList<>();
                    lables.add(mContext.getResources().getString(R.string.dy_reply));
                    String from = item.getFromUserId();
                    String current = mContext.getPreferences(Constant.KEY_USERID);
                    // The author id must be non-null for this call. A missing stored user id just
                    // leaves the delete entry out.
                    if(from.equals(current)){
                        lables.add(mContext.getResources().getString(R.string.delete));
                    }
                    ActionSheet.getActionSheet(mContext, lables, new ActionSheet.OnItemClick() {
                        @Override
                        public void itemClick(String text, int which) {
                            switch (which) {
                                case 0:
                                    String title = mContext.getString(R.string.reply_comment);
                                    String subtitle = mContext.getString(R.string.dy_reply) + " " + item.getFromUserDisplayName();
                                    String hint = mContext.getResources().getString(R.string.send);
                                    final SubDynamicAdapter itemSubAdapter = mSubDynamicAdapter;
                                    AlertInputDialog.showInputDialog(mContext, new AlertInputDialog.OnInputFinished() {
                                        @Override
                                        public void onFinished(Dialog dialog, String content) {
                                            // A null parent marks a direct reply to this top-level
                                            // comment. answerComment then uses the comment's own
                                            // id as trendId and stores the updated list on this
                                            // comment.
                                            answerComment(item, null,  content, dialog, itemSubAdapter);
                                        }
                                    }, title, subtitle, hint, true);
                                    break;
                                case 1:
                                    // Deleting a top-level comment asks for confirmation first.
                                    // The negative button does nothing beyond closing the dialog.
                                    AppAlertDialog msgDialog = new AppAlertDialog(mContext);
                                    msgDialog.builder()
                                            .setTitle(mContext.getResources().getString(R.string.hint))
                                            .setMessage(mContext.getResources().getString(R.string.sure_to_delete))
                                            .setPositiveButton(mContext.getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Passing the outer adapter makes deleteComment
                                                    // remove the item from mData rather than from a
                                                    // reply list.
                                                    deleteComment(item, CommentAdapter.this);
                                                }
                                            }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                                    break;
                            }
                        }
                    }).show();
                }
            });
            // The footer belongs to the holder, so this check stops a recycled row from adding a
            // second footer to the same ListView. The footer is added before setAdapter runs
            // below.
            if(footerView== null){
                footerView = new Button(mContext);
                AbsListView.LayoutParams LayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(LayoutParams);
                // This starting height is overwritten through the layout params by showFooterView
                // (48dp) or hideFooterView (1 pixel).
                footerView.setHeight((int) mContext.getResources()
                        .getDimension(R.dimen.window_title_height));
                footerView.setBackgroundResource(R.color.cf4f5f6);
                subComments.addFooterView(footerView);
            }
            // This replaces the sub adapter on every bind. A reply started from this row goes
            // through the adapter this holder held when the reply dialog opened.
            mSubDynamicAdapter = new SubDynamicAdapter(mContext, subComments, subReply,item, footerView);
            subComments.setAdapter(mSubDynamicAdapter);
        }
        
        public void setSubDynamicAdapter(SubDynamicAdapter adapter) {
        	mSubDynamicAdapter = adapter;
        }

    }

    /**
     * Adapter for one comment's replies. Its collapsed or expanded state lives in the parent
     * bean's isShowAll and needShowFooter flags, not in the adapter. A fresh adapter built on
     * rebind therefore keeps the state the user last chose.
     */
    private class SubDynamicAdapter extends BaseAdapter {

        private ListView mListView;
        private Button mFooter;
        private BaseActivity mContext;
        private List<DynamicDataBean> mData;
        /**
         * The comment whose replies are listed. This adapter reads and writes its flags and its
         * reply list.
         */
        private DynamicDataBean mParent;

        public SubDynamicAdapter(BaseActivity context, ListView listView,
                                 List<DynamicDataBean> data, DynamicDataBean mParent, Button footer) {
            mContext = context;
            if(data == null){
                mData = new ArrayList<>();
            }else{
                mData = data;
            }
            this.mListView = listView;

            this.mParent = mParent;

            // With 2 or fewer replies everything fits, so the comment is marked fully shown. With
            // 3 or more, needShowFooter is set so getView reveals the toggle button. Neither flag
            // is ever cleared here, so once set it stays set on the bean across rebinds.
            if (data.size() <= DEFAULT_SHOW_COUNT) {  //根据数据量，决定是否要显示收起/全文按钮
                this.mParent.isShowAll = true;
            } else {
                this.mParent.needShowFooter = true;
            }

            mFooter = footer;
            // The label follows isShowAll: pack_up while expanded, view_more while collapsed.
            mFooter.setText(this.mParent.isShowAll ? R.string.pack_up : R.string.view_more);
            mFooter.setTextColor(ContextCompat.getColor(mContext, R.color.colorLabel));
            // With no replies getView never runs for this list, so the footer has to be hidden
            // here instead.
            if(this.mData.size()==0){
                hideFooterView();
            }
        }
        /**
         * Collapses the footer to a 1-pixel height in addition to hiding it.
         */
        private void hideFooterView(){
            mFooter.setVisibility(View.GONE);
            mFooter.getLayoutParams().height = 1;
        }
        private void showFooterView(){
            mFooter.setVisibility(View.VISIBLE);
            // 48dp converted to pixels for the screen density.
            mFooter.getLayoutParams().height = DensityUtil.dip2px(mContext, 48);
        }

        @Override
        public int getCount() {
            // Example: 5 replies while collapsed gives 2 rows. After the footer sets isShowAll,
            // the count becomes 5. Lists of 2 or fewer always show in full.
            if (mParent.isShowAll || mData.size() <= DEFAULT_SHOW_COUNT) {
                return mData.size();
            } else {
                return DEFAULT_SHOW_COUNT;
            }
        }

        /**
         * Returns the live list, so answerComment and deleteComment work on the same object this
         * adapter draws from.
         */
        public List<DynamicDataBean> getData(){
            return mData;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public DynamicDataBean getParent() {
            return mParent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.adapter_dsecond, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.dc_tvname);
                holder.content = (TextView) convertView.findViewById(R.id.dc_tvcontent);
                holder.time = (TextView) convertView.findViewById(R.id.dc_tvdate);
                holder.linear_sub = (LinearLayout) convertView.findViewById(R.id.linear_sub);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The footer state is rechecked on every reply bind, so it follows the current size of
            // mData.
            holder.setData(mData.get(position));

            // 如果需要显示Footer，就显示
            if (mParent.needShowFooter && mData.size() > DEFAULT_SHOW_COUNT) {
                showFooterView();
                mFooter.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Flipping the flag on the bean changes getCount. notifyDataSetChanged
                        // makes the ListView ask for the new count.
                        mParent.isShowAll = !mParent.isShowAll;
                        notifyDataSetChanged();
                        mFooter.setText(mParent.isShowAll ?
                                R.string.pack_up : R.string.view_more);
                        mFooter.setTextColor(ContextCompat.getColor(mContext, R.color.colorLabel));
                    }
                });
            }
            else{
                hideFooterView();
            }

            return convertView;
        }

        public boolean isNeedShowFooter() {
            return mParent.needShowFooter;
        }

        public boolean isShowAll() {
            return mParent.isShowAll;
        }

        public void setData(List<DynamicDataBean> data) {
            mData = data;
        }

        private class ViewHolder {

            public TextView name;

            public TextView content;

            public TextView time;

            private LinearLayout linear_sub;

            private SpannableStringBuilder getName(DynamicDataBean bean){
                String name = bean.getFromUserDisplayName() + " @ " + bean.getParentUserName();
                SpannableStringBuilder spanName = new SpannableStringBuilder(name);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorBlueDark));
                ForegroundColorSpan valueSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorValue));
                int nameLen = bean.getFromUserDisplayName().length();
                //name
                spanName.setSpan(blueSpan, 0, nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int parentStart = " @ ".length() + nameLen;
                //separator
                spanName.setSpan(valueSpan, nameLen, parentStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //parent name
                spanName.setSpan(blueSpan, parentStart, bean.getParentUserName().length() + parentStart,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spanName;
            }

            /**
             * Builds the single line shown for a reply: author, the localized reply word, the
             * replied-to user, then the content. Example: author "Ann", reply word "Reply", parent
             * "Bo" gives m = " Reply " (7 chars), hintName "Bo : " (5 chars) and hintLen 15. The
             * author is coloured over 0..3, the parent over 10..15 and the content from 15 to its
             * end.
             */
            private SpannableStringBuilder getSubName(DynamicDataBean bean){
                int nameLen = bean.getFromUserDisplayName().length();
                String m = " " + mContext.getString(R.string.dy_reply) + " ";
                String hintName = bean.getParentUserName() + " : ";
                int hintLen = m.length() + nameLen + hintName.length();
                String content = String.valueOf(MyUtils.htmlToString(bean.getContent()));
                String name = bean.getFromUserDisplayName() + m + hintName + content;
                SpannableStringBuilder spanName = new SpannableStringBuilder(name);
                // CharacterStyle.wrap gives each setSpan call its own span object. Setting one
                // span object a second time would move its range instead of adding another one.
                ForegroundColorSpan BlueSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPPM));
                ForegroundColorSpan grey = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorLabel));
                //name
                spanName.setSpan(CharacterStyle.wrap(BlueSpan), 0, nameLen,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //parent name
                spanName.setSpan(CharacterStyle.wrap(BlueSpan), nameLen + m.length(), nameLen + m.length() + hintName.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //content
                spanName.setSpan(grey, hintLen, content.length() + hintLen,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return spanName;
            }

            /**
             * The content TextView is left untouched; getSubName folds the content into the name
             * line.
             */
            public void setData(final DynamicDataBean bean) {
                name.setText(getSubName(bean));
                time.setText(bean.getTimeDesc());
                linear_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> lables = new ArrayList<>();
                        lables.add(mContext.getResources().getString(R.string.dy_reply));
                        // Same rule as top-level rows: delete is offered only when the reply's
                        // author is the logged-in user.
                        if (bean.getFromUserId().equals(mContext.getPreferences(Constant.KEY_USERID))) {
                            lables.add(mContext.getResources().getString(R.string.delete));
                        }
                        ActionSheet.getActionSheet(mContext, lables, new ActionSheet.OnItemClick() {
                            @Override
                            public void itemClick(String text, int which) {
                                switch (which) {
                                    case 0:
                                        String title = mContext.getString(R.string.reply_comment);
                                        String subtitle = mContext.getString(R.string.dy_reply) + " " + bean.getFromUserDisplayName();
                                        String hint = mContext.getResources().getString(R.string.send);
                                        AlertInputDialog.showInputDialog(mContext, new AlertInputDialog.OnInputFinished() {
                                            @Override
                                            public void onFinished(Dialog dialog, String content) {
                                                // getParent passes the top-level comment, so trendId
                                                // becomes that comment's id while toUserId is the
                                                // author of the tapped reply.
                                                answerComment(bean, getParent(), content, dialog, SubDynamicAdapter.this);
                                            }
                                        }, title, subtitle, hint, true);
                                        break;
                                    case 1:
                                        // Unlike a top-level comment, a reply is deleted with no
                                        // confirmation dialog.
                                        deleteComment(bean, SubDynamicAdapter.this);
                                        break;
                                }
                            }
                        }).show();
                    }
                });
            }
        }
    }

    /**
     * Posts a reply and, on success, merges the result into the list shown by the given adapter.
     * trendId is the top-level comment: dyParentBean when answering a reply, otherwise commentBean
     * itself. toUserId is the author of the item being answered. The error and exception callbacks
     * are empty.
     */
    private void answerComment(final DynamicDataBean commentBean, final DynamicDataBean dyParentBean, String content, final Dialog dialog, final SubDynamicAdapter adapter){
        Map<String,String> map = Constant.queryMap(mContext, "answerComment");
        map.put("content", content);
        map.put("trendId", dyParentBean!=null?dyParentBean.getId():commentBean.getId());
        map.put("toUserId", commentBean.getFromUserId());
        GlobalAPIDynamic.answerComment(map, new HttpCallback<CallModel<List<DynamicDataBean>>>() {
            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> response) {
                List<DynamicDataBean> adapterData = adapter.getData();
                // Returned items go first and the existing replies follow. With 3 existing replies
                // r1..r3 and one returned item n, the new list is [n, r1, r2, r3].
                response.data.addAll(adapterData);
                List<DynamicDataBean> data = response.data;
                DynamicDataBean parent = dyParentBean!=null?dyParentBean:commentBean;
                // Stored on the top-level bean because the next bind builds a fresh
                // SubDynamicAdapter from getReplys. Without this, the new reply would vanish when
                // the row is recycled.
                parent.setReplys(data);
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onError(int statusCode, CallModel<List<DynamicDataBean>> errorResponse) {

            }

            @Override
            public void onException(int errorType, Throwable t) {

            }
        });

    }

    /**
     * Deletes a comment or reply by id, then removes it from the local list of the adapter passed
     * in. The adapter's type picks the list: a CommentAdapter means mData, anything else is cast
     * to SubDynamicAdapter.
     */
    private void deleteComment(final DynamicDataBean bean, final BaseAdapter baseAdapter) {
        Map<String, String> map = Constant.queryMap(mContext, "deleteTrend");
        map.put("id", bean.getId());
        GlobalAPIDynamic.deleteTrend(map, new HttpCallback<CallModel<CommonResult>>() {
            @Override
            public void onSuccess(CallModel<CommonResult> response) {
                if (baseAdapter instanceof CommentAdapter) {
                    // Removes from mData, which is the same list object the constructor or setData
                    // received.
                    mData.remove(bean);
                } else {
                    SubDynamicAdapter sda = (SubDynamicAdapter) baseAdapter;
                    List<DynamicDataBean> data = sda.getData();
                    data.remove(bean);
                    sda.setData(data);
                    DynamicDataBean psd = sda.getParent();
                    // Writes the trimmed list back to the parent bean so the next rebind, which
                    // reads getReplys, stays in step.
                    psd.setReplys(data);
                }
                // Only the adapter that lost the item is refreshed.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int statusCode, CallModel<CommonResult> errorResponse) {

            }

            @Override
            public void onException(int errorType, Throwable t) {

            }
        });
    }
}
