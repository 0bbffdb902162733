/*
 * Wires DeliverableDetailsActivity's fields and click handlers to the views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id and assigns it to the
 * target activity's package-visible fields. It also attaches click listeners for the tracking row
 * and the comment icon. unbind nulls those fields, detaches both listeners, and may be called only
 * once.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.VelteDexListView;

public class DeliverableDetailsActivity_ViewBinding<T extends DeliverableDetailsActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is nulled by unbind to mark the bindings cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the tracking row.
     */
    private View trackView;

    /**
     * Kept so unbind can remove the click listener from the comment icon.
     */
    private View commentIconView;

    @UiThread
    public DeliverableDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails right away if the layout lacks the id or the view has another
        // type, so layout and fields must stay in step.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_uwp_title, "field 'title'", TextView.class);
        target.tv_uwp_describe = Utils.findRequiredViewAsType(source, R.id.tv_uwp_describe, "field 'tv_uwp_describe'", TextView.class);
        target.tv_uwp_projectName = Utils.findRequiredViewAsType(source, R.id.tv_uwp_projectName, "field 'tv_uwp_projectName'", TextView.class);
        target.tv_uwp_lifevalue = Utils.findRequiredViewAsType(source, R.id.tv_uwp_lifevalue, "field 'tv_uwp_lifevalue'", TextView.class);
        target.tv_uwp_users = Utils.findRequiredViewAsType(source, R.id.tv_uwp_users, "field 'tv_uwp_users'", TextView.class);
        target.tv_uwp_enum05 = Utils.findRequiredViewAsType(source, R.id.tv_uwp_enum05, "field 'tv_uwp_enum05'", TextView.class);
        target.dynamicDataView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_data, "field 'dynamicDataView'", LinearLayout.class);
        target.linear_attachment = Utils.findRequiredViewAsType(source, R.id.linear_attachment, "field 'linear_attachment'", LinearLayout.class);
        target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", VelteDexListView.class);
        target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
        target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
        // The tracking row is looked up once and serves two roles: it is cast to LinearLayout for
        // the linearTrace field and also receives the click that calls relyonClick.
        view = Utils.findRequiredView(source, R.id.ll_form_track, "field 'linearTrace' and method 'relyonClick'");
        target.linearTrace = Utils.castView(view, R.id.ll_form_track, "field 'linearTrace'", LinearLayout.class);
        trackView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // starts one tracking screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.relyonClick(clickedView);
            }
        });
        // The comment icon has no field; it is bound only so its click reaches commentClick.
        view = Utils.findRequiredView(source, R.id.ll_comment_icon, "method 'commentClick'");
        commentIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.commentClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.tv_uwp_describe = null;
        target.tv_uwp_projectName = null;
        target.tv_uwp_lifevalue = null;
        target.tv_uwp_users = null;
        target.tv_uwp_enum05 = null;
        target.dynamicDataView = null;
        target.linear_attachment = null;
        target.commentsListView = null;
        target.allComments = null;
        target.noCommentMessage = null;
        target.linearTrace = null;

        trackView.setOnClickListener(null);
        trackView = null;
        commentIconView.setOnClickListener(null);
        commentIconView = null;

        this.target = null;
    }
}
