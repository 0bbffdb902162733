/*
 * Shows a project's comments inside ProjectInfoActivity and lets the user post new ones. Views are
 * bound in onActivityCreated; initView, initListener and initData must then run in that order,
 * because initView creates the adapter and reads the form result that the other two use. Comments
 * start from the host's form result, and a data-set observer keeps the header count and empty
 * message in step with the adapter. A comment entered in the input dialog is sent to the server,
 * and the returned items are placed ahead of the current ones.
 */
package com.veltedex.ppm.fragment.project;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.project.ProjectInfoActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.dynamic.CommentAdapter;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.dialog.shared.AlertInputDialog;
import com.veltedex.ppm.fragment.BaseFragment;
import com.veltedex.ppm.model.dynamic.DynamicDataBean;
import com.veltedex.ppm.model.form.FormResult;
import com.veltedex.ppm.model.home.Message;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ProjectCommentFragment extends BaseFragment {

    public BaseActivity context;
    @BindView(R.id.tv_all_comments)
    TextView allComments;
    @BindView(R.id.tv_no_people_comment)
    TextView noCommentMessage;
    @BindView(R.id.ll_comments)
    ListView commentsListView;
    protected CommentAdapter commentAdapter;
    protected List<DynamicDataBean> comments;
    public ProjectInfoActivity parentActivity;

    public FormResult formResult;

    /**
     * Posts the text as a topic message on this project. The request carries the project ID from
     * the host activity, a fixed object type of 50 and the form's category as subtype.
     */
    protected void sendComment(Dialog dialog, final String content) {
        final Map<String, String> urlPrams = Constant.queryMap(
                context,
                "sendMessage");
        urlPrams.put("content", content);
        urlPrams.put("msgType", String.valueOf(Message.TOPIC));
        urlPrams.put("objectId", "" + ((ProjectInfoActivity)getActivity()).projectID);
        urlPrams.put("objectType", String.valueOf(50) );
        urlPrams.put("objectSubType", String.valueOf(formResult.category));
        GlobalAPIDynamic.sendMessage(urlPrams, new HttpCallback<CallModel<List<DynamicDataBean> >>() {
            @Override
            public void onSuccess(CallModel<List<DynamicDataBean>> model) {
                // The server's list comes first and the existing comments are appended after it,
                // so new entries appear at the top; that is why the list then scrolls to position
                // 0.
                if (comments != null) {
                    model.data.addAll(comments);
                }
                comments = model.data;
                commentAdapter.setData(comments);
                commentAdapter.notifyDataSetChanged();
                commentsListView.setSelection(0);
                // The dialog closes only on success; on error or exception it stays open and
                // nothing is reported.
                dialog.cancel();
            }

            @Override
            public void onError(int i,  CallModel<List<DynamicDataBean>> msg) {

            }

            @Override
            public void onException(int i, Throwable e) {

            }
        });
    }

    @OnClick(R.id.ll_comment_icon)
    public void commentProject(View v) {
        // The same string serves as both dialog title and hint.
        String title = context.getString(R.string.write_comments);
        String hint = context.getString(R.string.write_comments);
        String confirm = context.getString(R.string.send);
        AlertInputDialog.showInputDialog(context, new AlertInputDialog.OnInputFinished() {
            @Override
            public void onFinished(Dialog dialog, String input) {
                sendComment(dialog, input);
            }
        }, title, hint, confirm, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_comment;
    }

    @Override
    public void initData() {
        // comments now points at the form's trends list rather than the empty list from initView.
        // A null or empty list shows the no-comment message.
        comments = formResult.trends;
        commentAdapter.setData(comments);
        commentAdapter.notifyDataSetChanged();
        if (comments == null || comments.size() == 0) {
            noCommentMessage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        // 定义观察者
        commentAdapter.registerDataSetObserver(new DataSetObserver() {
            // 当ListView对应的数据发生变化时，试图将被调用
            @Override
            public void onChanged() {
                // Runs after every notifyDataSetChanged. For example, three comments show the
                // all-dynamic label followed by " (3)" and hide the empty message.
                int count = commentAdapter.getCount();
                String allDynamic = context.getString(R.string.all_dynamic);
                if (count > 0) {
                    allComments.setText(allDynamic + " (" + count + ")");
                    noCommentMessage.setVisibility(View.GONE);
                } else {
                    allComments.setText(allDynamic);
                    noCommentMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initView() {
        context = (BaseActivity) getActivity();
        formResult = ((ProjectInfoActivity) getActivity()).mFormResult;
        comments = new ArrayList<DynamicDataBean>();
        commentAdapter = new CommentAdapter(context, comments, null);
        commentsListView.setAdapter(commentAdapter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first, because initView and the later steps use the bound views.
        ButterKnife.bind(this, getView());
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

     }

    /**
     * Swaps in a new form result and shows its trends, replacing any comments added locally since
     * the previous load.
     */
    public void updataFragment(FormResult formResult) {
        this.formResult = formResult;
        initData();

    }
}
