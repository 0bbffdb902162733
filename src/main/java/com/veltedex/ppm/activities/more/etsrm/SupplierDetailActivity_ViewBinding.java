/*
 * Connects a SupplierDetailActivity to its layout: each required view is looked up in source, cast
 * to the field's type and stored into the activity, and five views get click listeners that call
 * the matching activity methods. The view2131… fields keep the clickable views so unbind can
 * remove their listeners later. unbind nulls every bound field, the stored views and target, and a
 * second call throws IllegalStateException.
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

public class SupplierDetailActivity_ViewBinding<T extends SupplierDetailActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  protected T target;

  private View view2131230835;

  private View view2131231125;

  private View view2131231100;

  private View view2131231090;

  private View view2131231086;

  @UiThread
  public SupplierDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each view that gets a click listener before it is stored in
    // its own field.
    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvScore'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.person, "field 'tvPerson'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'tvMoney'", TextView.class);
    target.ll_wrap_label = Utils.findRequiredViewAsType(source, R.id.ll_wrap_label, "field 'll_wrap_label'", LinearLayout.class);
    // The attention checkbox is both a field and a click target, so it is found once, then cast
    // for the field and given a listener; the description string names both for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    view2131230835 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so one burst of taps does
    // not send several attention toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleAttention(v);
      }
    });
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", VelteDexListView.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
    target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
    // ll_comment_icon is bound only to a method, so view2131231125 is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.ll_comment_icon, "method 'clickDiscuss'");
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDiscuss(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_score, "method 'goPerformance'");
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPerformance(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_person, "method 'goOutsourced'");
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOutsourced(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_money, "method 'goContract'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goContract(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScore = null;
    target.tvPerson = null;
    target.tvMoney = null;
    target.ll_wrap_label = null;
    target.checkBoxAttention = null;
    target.commentsListView = null;
    target.allComments = null;
    target.noCommentMessage = null;

    // Clearing the listeners stops these views from calling into the activity after unbind.
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;

    this.target = null;
  }
}
