/*
 * Connects ProjectCommentFragment's three view fields and its comment-icon click to the inflated
 * layout, and undoes that in unbind. Each lookup is required, so a layout lacking one of these ids
 * fails at construction rather than leaving a null field.
 */
package com.veltedex.ppm.fragment.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ProjectCommentFragment_ViewBinding<T extends ProjectCommentFragment> implements Unbinder {
  protected T target;

  private View commentIconView;

  @UiThread
  public ProjectCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'commentsListView'", ListView.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.tv_all_comments, "field 'allComments'", TextView.class);
    target.noCommentMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_people_comment, "field 'noCommentMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment_icon, "method 'commentProject'");
    commentIconView = view;
    // The debouncing listener ignores taps that come too soon after the previous one, which avoids
    // opening duplicate input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commentProject(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; because the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentsListView = null;
    target.allComments = null;
    target.noCommentMessage = null;

    // Removing the listener keeps the view from holding a reference to the fragment after
    // unbinding.
    commentIconView.setOnClickListener(null);
    commentIconView = null;

    this.target = null;
  }
}
