/*
 * Binds FormDetailActivity's view fields from a source view by id and routes clicks on the
 * attention checkbox to toggleAttention. The constructor does every lookup at once, and each
 * required lookup fails if the id is missing or the view has the wrong type. unbind clears the
 * bound fields and the click listener, and can succeed only once.
 */
package com.veltedex.ppm.activities.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class FormDetailActivity_ViewBinding<T extends FormDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View checkBoxAttentionView;

  @UiThread
  public FormDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_wrap_label = Utils.findRequiredViewAsType(source, R.id.ll_wrap_label, "field 'll_wrap_label'", LinearLayout.class);
    target.handleImage = Utils.findRequiredViewAsType(source, R.id.iv_handle, "field 'handleImage'", ImageView.class);
    // This view backs both a field and a click method, so it is found once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    checkBoxAttentionView = view;
    // The debouncing listener filters out rapid repeat clicks, so quick taps don't send several
    // toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleAttention(clicked);
      }
    });
    target.commentView = Utils.findRequiredViewAsType(source, R.id.ll_comment_icon, "field 'commentView'", LinearLayout.class);
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", ListView.class);
    target.dynamicDataView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_data, "field 'dynamicDataView'", LinearLayout.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
    target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
    target.formHandle = Utils.findRequiredViewAsType(source, R.id.ll_form_handle, "field 'formHandle'", LinearLayout.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.ll_toggle_attention, "field 'attention'", LinearLayout.class);
    target.formParent = Utils.findRequiredViewAsType(source, R.id.sv_form_parent, "field 'formParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_wrap_label = null;
    target.handleImage = null;
    target.checkBoxAttention = null;
    target.commentView = null;
    target.commentsListView = null;
    target.dynamicDataView = null;
    target.allComments = null;
    target.noCommentMessage = null;
    target.formHandle = null;
    target.attention = null;
    target.formParent = null;

    // Clearing the listener drops its reference to the activity held through target.
    checkBoxAttentionView.setOnClickListener(null);
    checkBoxAttentionView = null;

    this.target = null;
  }
}
