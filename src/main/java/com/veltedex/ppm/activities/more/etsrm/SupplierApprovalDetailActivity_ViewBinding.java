/*
 * Looks up the five views used by SupplierApprovalDetailActivity, stores them in its fields, and
 * sends clicks on the attention checkbox and the comment icon to toggleAttention and clickDiscuss.
 * Each lookup fails if the view is missing or of the wrong type. The two clicked views are kept so
 * that unbind can remove their listeners after nulling the activity's fields; a second unbind
 * throws.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.VelteDexListView;

public class SupplierApprovalDetailActivity_ViewBinding<T extends SupplierApprovalDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Attention checkbox view, kept only so unbind can detach its click listener.
   */
  private View view2131230835;

  /**
   * Comment icon view, kept for the same reason.
   */
  private View view2131231125;

  @UiThread
  public SupplierApprovalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_wrap_label = Utils.findRequiredViewAsType(source, R.id.ll_wrap_label, "field 'll_wrap_label'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast to CheckBox.
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    view2131230835 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches toggleAttention once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleAttention(p0);
      }
    });
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", VelteDexListView.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
    target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
    // The comment icon has no field; only its click is bound, to clickDiscuss.
    view = Utils.findRequiredView(source, R.id.ll_comment_icon, "method 'clickDiscuss'");
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDiscuss(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_wrap_label = null;
    target.checkBoxAttention = null;
    target.commentsListView = null;
    target.allComments = null;
    target.noCommentMessage = null;

    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;

    this.target = null;
  }
}
