/*
 * Connects a task details screen's layout to its activity: the constructor looks up each required
 * view by id, stores it in a field of the target activity, and for four of these views also
 * installs a click listener that calls a method on that activity. Each clickable view is also kept
 * in a private field of this object so unbind can later remove its listener. The object is used in
 * two steps. It is built once with the activity and its root view, and unbind is called once when
 * the views are released. After unbind, both the activity's fields and this object's fields are
 * null.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.VelteDexListView;

/**
 * Typed on a subclass bound of TaskDetailsActivity so the same binder also works for activities
 * that extend it and inherit these fields and handlers.
 */
public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * This field and the three like it below keep the views that have click listeners, so unbind can
   * detach them without looking the ids up again.
   */
  private View textProjectNameClick;

  private View checkBoxAttentionClick;

  private View llFormTrackClick;

  private View commentIconClick;

  /**
   * Must run on the main thread. Every id below must exist under source with the expected widget
   * type. Otherwise the Butter Knife lookup throws IllegalStateException, and the quoted field and
   * method text appears in the message.
   */
  @UiThread
  public TaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that is both stored in a field and given a click handler.
    View view;
    target.tv_divider = Utils.findRequiredViewAsType(source, R.id.tv_divider, "field 'tv_divider'", TextView.class);
    target.tv_details_title = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tv_details_title'", TextView.class);
    target.tv_details_description = Utils.findRequiredViewAsType(source, R.id.tv_details_description, "field 'tv_details_description'", TextView.class);
    target.tv_details_planBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_details_planBeginTime, "field 'tv_details_planBeginTime'", TextView.class);
    target.tv_details_planEndTime = Utils.findRequiredViewAsType(source, R.id.tv_details_planEndTime, "field 'tv_details_planEndTime'", TextView.class);
    target.tv_details_users = Utils.findRequiredViewAsType(source, R.id.tv_details_users, "field 'tv_details_users'", TextView.class);
    target.tv_details_percent = Utils.findRequiredViewAsType(source, R.id.tv_details_percent, "field 'tv_details_percent'", TextView.class);
    // The view is found as a plain View first, because the same instance is both cast into the
    // target field and kept in textProjectNameClick for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_datails_projectName, "field 'textProjectName' and method 'clickProjectName'");
    target.textProjectName = Utils.castView(view, R.id.tv_datails_projectName, "field 'textProjectName'", TextView.class);
    textProjectNameClick = view;
    // The listener captures target, so the view keeps the activity reachable until unbind clears
    // the listener. The debouncing base class drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProjectName(p0);
      }
    });
    target.layout_plan = Utils.findRequiredViewAsType(source, R.id.layout_plan, "field 'layout_plan'", LinearLayout.class);
    target.layout_plan_show = Utils.findRequiredViewAsType(source, R.id.layout_plan_show, "field 'layout_plan_show'", LinearLayout.class);
    target.iv_paln = Utils.findRequiredViewAsType(source, R.id.iv_paln, "field 'iv_paln'", ImageView.class);
    target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", VelteDexListView.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
    target.dynamicDataView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_data, "field 'dynamicDataView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The CheckBox flips its own checked state during its click, before the listener runs, so
    // toggleAttention sees the new state.
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    checkBoxAttentionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleAttention(p0);
      }
    });
    target.trackText = Utils.findRequiredViewAsType(source, R.id.iv_track_text, "field 'trackText'", TextView.class);
    target.linear_approval = Utils.findRequiredViewAsType(source, R.id.linear_approval, "field 'linear_approval'", LinearLayout.class);
    target.text_approval = Utils.findRequiredViewAsType(source, R.id.text_approval, "field 'text_approval'", TextView.class);
    target.image_approval = Utils.findRequiredViewAsType(source, R.id.image_approval, "field 'image_approval'", ImageView.class);
    target.task_status = Utils.findRequiredViewAsType(source, R.id.task_status, "field 'task_status'", TextView.class);
    target.task_progress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'task_progress'", TextView.class);
    // The layout id and field name differ from the handler name Track. Its handler is reached only
    // through this listener.
    view = Utils.findRequiredView(source, R.id.ll_form_track, "field 'll_form_track' and method 'Track'");
    target.ll_form_track = Utils.castView(view, R.id.ll_form_track, "field 'll_form_track'", LinearLayout.class);
    llFormTrackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Track(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment_icon, "field 'commentIcon' and method 'CommentIcon'");
    target.commentIcon = Utils.castView(view, R.id.ll_comment_icon, "field 'commentIcon'", LinearLayout.class);
    commentIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CommentIcon(p0);
      }
    });
    target.linear_confirm = Utils.findRequiredViewAsType(source, R.id.linear_confirm, "field 'linear_confirm'", LinearLayout.class);
    target.textBeginTime = Utils.findRequiredViewAsType(source, R.id.begin_time, "field 'textBeginTime'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'textEndTime'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. Calling it a second time throws instead of
   * failing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field stops the activity from holding the old view hierarchy after
    // unbinding.
    target.tv_divider = null;
    target.tv_details_title = null;
    target.tv_details_description = null;
    target.tv_details_planBeginTime = null;
    target.tv_details_planEndTime = null;
    target.tv_details_users = null;
    target.tv_details_percent = null;
    target.textProjectName = null;
    target.layout_plan = null;
    target.layout_plan_show = null;
    target.iv_paln = null;
    target.noCommentMessage = null;
    target.commentsListView = null;
    target.allComments = null;
    target.dynamicDataView = null;
    target.scrollView = null;
    target.checkBoxAttention = null;
    target.trackText = null;
    target.linear_approval = null;
    target.text_approval = null;
    target.image_approval = null;
    target.task_status = null;
    target.task_progress = null;
    target.ll_form_track = null;
    target.commentIcon = null;
    target.linear_confirm = null;
    target.textBeginTime = null;
    target.textEndTime = null;

    // The listeners are cleared after the fields. Each clickable view is held separately in its
    // own private field, so this does not depend on the target's fields.
    textProjectNameClick.setOnClickListener(null);
    textProjectNameClick = null;
    checkBoxAttentionClick.setOnClickListener(null);
    checkBoxAttentionClick = null;
    llFormTrackClick.setOnClickListener(null);
    llFormTrackClick = null;
    commentIconClick.setOnClickListener(null);
    commentIconClick = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
