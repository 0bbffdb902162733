/*
 * Connects a task editing screen's layout to its activity. The constructor finds each required
 * view by id, writes most of them into fields of the target activity, and installs click listeners
 * that forward taps to the activity's handler methods. Two clickable views, the title row and the
 * comment icon, have no field in the activity and are kept only here, so that their listeners can
 * be removed. Binding happens once in the constructor and must be undone once through unbind.
 * After unbind, the activity's view fields, this object's clickable-view fields and the target
 * reference are all null.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.VelteDexListView;

/**
 * Typed on a subclass bound of TaskEditActivity so subclasses inherit these bindings and handlers.
 */
public class TaskEditActivity_ViewBinding<T extends TaskEditActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to reject a repeated call.
   */
  protected T target;

  /**
   * This field and the twelve like it keep each view that received a click listener, so unbind can
   * detach them.
   */
  private View rlProjectClick;

  private View rlDepartmentClick;

  private View rlSubProjectClick;

  private View textDescriptionClick;

  private View relativeBeginClick;

  private View relativeEndClick;

  private View textUsersClick;

  private View taskConfirmationClick;

  private View relativePersonClick;

  private View checkBoxAttentionClick;

  private View llFormTrackClick;

  private View titleClick;

  private View commentIconClick;

  /**
   * Must run on the main thread. Each id must resolve under source to the expected widget type, or
   * the Butter Knife helper throws IllegalStateException whose message includes the quoted field
   * and method description.
   */
  @UiThread
  public TaskEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field name textTitle differs from the id it reads, so searching by field name alone will
    // not find this layout id.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'textTitle'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    // Found as a plain View first because the same instance is cast into rl_project and kept in
    // rlProjectClick for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_project, "field 'rl_project' and method 'projectChange'");
    target.rl_project = Utils.castView(view, R.id.rl_project, "field 'rl_project'", RelativeLayout.class);
    rlProjectClick = view;
    // Each anonymous listener captures target, so the views keep the activity reachable until
    // unbind removes the listeners. The debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.projectChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_department, "field 'rl_department' and method 'changeDepartment'");
    target.rl_department = Utils.castView(view, R.id.rl_department, "field 'rl_department'", RelativeLayout.class);
    rlDepartmentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // changeDepartment takes no arguments, so the clicked view passed to doClick is ignored
        // here. Its signature differs from the other handlers.
        target.changeDepartment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sub_project, "field 'rl_sub_project' and method 'subProjectChange'");
    target.rl_sub_project = Utils.castView(view, R.id.rl_sub_project, "field 'rl_sub_project'", RelativeLayout.class);
    rlSubProjectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subProjectChange(p0);
      }
    });
    target.tv_sub_project = Utils.findRequiredViewAsType(source, R.id.tv_sub_project, "field 'tv_sub_project'", TextView.class);
    target.textPercent = Utils.findRequiredViewAsType(source, R.id.seekBar_value, "field 'textPercent'", TextView.class);
    target.textState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'textState'", TextView.class);
    target.textDelayDay = Utils.findRequiredViewAsType(source, R.id.tv_delay_day, "field 'textDelayDay'", TextView.class);
    // The description text itself is the click target, so tapping the text starts
    // descriptionChange rather than a surrounding row.
    view = Utils.findRequiredView(source, R.id.tv_details_description, "field 'textDescription' and method 'descriptionChange'");
    target.textDescription = Utils.castView(view, R.id.tv_details_description, "field 'textDescription'", TextView.class);
    textDescriptionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.descriptionChange(p0);
      }
    });
    target.textPlanBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_details_planBeginTime, "field 'textPlanBeginTime'", TextView.class);
    target.textPlanEndTime = Utils.findRequiredViewAsType(source, R.id.tv_details_planEndTime, "field 'textPlanEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_BeginTime, "field 'relative_begin' and method 'beginTaskClick'");
    target.relative_begin = Utils.castView(view, R.id.rl_BeginTime, "field 'relative_begin'", RelativeLayout.class);
    relativeBeginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginTaskClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_EndTime, "field 'relative_end' and method 'endTaskClick'");
    target.relative_end = Utils.castView(view, R.id.rl_EndTime, "field 'relative_end'", RelativeLayout.class);
    relativeEndClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTaskClick(p0);
      }
    });
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.tv_details_duration, "field 'textDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_details_users, "field 'textUsers' and method 'responsibleTaskClick'");
    target.textUsers = Utils.castView(view, R.id.tv_details_users, "field 'textUsers'", TextView.class);
    textUsersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsibleTaskClick(p0);
      }
    });
    // task_confirmation is a CheckBox. Its checked state flips during the click before
    // clickRelativeConfirm runs, so the handler sees the new state.
    view = Utils.findRequiredView(source, R.id.task_confirmation, "field 'task_confirmation' and method 'clickRelativeConfirm'");
    target.task_confirmation = Utils.castView(view, R.id.task_confirmation, "field 'task_confirmation'", CheckBox.class);
    taskConfirmationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRelativeConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_person, "field 'relative_person' and method 'Person'");
    target.relative_person = Utils.castView(view, R.id.relative_person, "field 'relative_person'", RelativeLayout.class);
    relativePersonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Person(p0);
      }
    });
    target.text_person = Utils.findRequiredViewAsType(source, R.id.text_person, "field 'text_person'", TextView.class);
    target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", VelteDexListView.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
    target.dynamicDataView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_data, "field 'dynamicDataView'", LinearLayout.class);
    target.ll_wrap_label = Utils.findRequiredViewAsType(source, R.id.ll_wrap_label, "field 'll_wrap_label'", LinearLayout.class);
    // Same checked-state ordering as task_confirmation: toggleAttention runs after the box has
    // already toggled.
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    checkBoxAttentionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleAttention(p0);
      }
    });
    target.formHandle = Utils.findRequiredViewAsType(source, R.id.ll_form_handle, "field 'formHandle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_form_track, "field 'formTrack' and method 'trackTask'");
    target.formTrack = Utils.castView(view, R.id.ll_form_track, "field 'formTrack'", LinearLayout.class);
    llFormTrackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // trackTask also takes no view argument, so the clicked view is dropped.
        target.trackTask();
      }
    });
    // Only a click handler is bound here, with no activity field, so the row is reachable only
    // through titleClick.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'titleTaskClick'");
    titleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleTaskClick(p0);
      }
    });
    // As with the title row, the comment icon gets a handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_comment_icon, "method 'CommentIcon'");
    commentIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CommentIcon(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases every view field written in the constructor, so the activity no longer holds the
    // old view hierarchy. The title row and comment icon have no activity field, so they are not
    // in this list.
    target.textTitle = null;
    target.tv_project = null;
    target.tv_department = null;
    target.rl_project = null;
    target.rl_department = null;
    target.rl_sub_project = null;
    target.tv_sub_project = null;
    target.textPercent = null;
    target.textState = null;
    target.textDelayDay = null;
    target.textDescription = null;
    target.textPlanBeginTime = null;
    target.textPlanEndTime = null;
    target.relative_begin = null;
    target.relative_end = null;
    target.textDuration = null;
    target.textUsers = null;
    target.task_confirmation = null;
    target.relative_person = null;
    target.text_person = null;
    target.noCommentMessage = null;
    target.commentsListView = null;
    target.allComments = null;
    target.dynamicDataView = null;
    target.ll_wrap_label = null;
    target.checkBoxAttention = null;
    target.formHandle = null;
    target.formTrack = null;

    // All thirteen clickable views are detached here, including the two that have no activity
    // field. This removes the listeners, and with them the captured reference to the activity.
    rlProjectClick.setOnClickListener(null);
    rlProjectClick = null;
    rlDepartmentClick.setOnClickListener(null);
    rlDepartmentClick = null;
    rlSubProjectClick.setOnClickListener(null);
    rlSubProjectClick = null;
    textDescriptionClick.setOnClickListener(null);
    textDescriptionClick = null;
    relativeBeginClick.setOnClickListener(null);
    relativeBeginClick = null;
    relativeEndClick.setOnClickListener(null);
    relativeEndClick = null;
    textUsersClick.setOnClickListener(null);
    textUsersClick = null;
    taskConfirmationClick.setOnClickListener(null);
    taskConfirmationClick = null;
    relativePersonClick.setOnClickListener(null);
    relativePersonClick = null;
    checkBoxAttentionClick.setOnClickListener(null);
    checkBoxAttentionClick = null;
    llFormTrackClick.setOnClickListener(null);
    llFormTrackClick = null;
    titleClick.setOnClickListener(null);
    titleClick = null;
    commentIconClick.setOnClickListener(null);
    commentIconClick = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
