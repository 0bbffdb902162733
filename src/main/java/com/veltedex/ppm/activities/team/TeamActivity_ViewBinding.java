/*
 * Connects TeamActivity's annotated fields and click handlers to views in the inflated layout. The
 * constructor looks up each required view, checks its type and stores it in the activity, then
 * attaches debounced listeners that forward to teamTaskClick and teamUserClick. unbind undoes all
 * of this once, nulling the fields and detaching both listeners.
 */
package com.veltedex.ppm.activities.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class TeamActivity_ViewBinding<T extends TeamActivity> implements Unbinder {
  /**
   * This is non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View linearTeamTaskView;

  private View fragmentLayoutFirstView;

  @UiThread
  public TeamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has another type, and the quoted text
    // names the field in that error.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.imageChange = Utils.findRequiredViewAsType(source, R.id.image_change, "field 'imageChange'", ImageView.class);
    target.imageDynamic = Utils.findRequiredViewAsType(source, R.id.right_image_first, "field 'imageDynamic'", ImageView.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.right_image_second, "field 'imageUser'", ImageView.class);
    target.teamDes = Utils.findRequiredViewAsType(source, R.id.team_des, "field 'teamDes'", TextView.class);
    target.teamInfo = Utils.findRequiredViewAsType(source, R.id.team_info, "field 'teamInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_team_task, "method 'teamTaskClick'");
    linearTeamTaskView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.teamTaskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_layout_first, "method 'teamUserClick'");
    fragmentLayoutFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.teamUserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of hitting a null target further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collapsingToolbarLayout = null;
    target.imageBack = null;
    target.imageChange = null;
    target.imageDynamic = null;
    target.imageUser = null;
    target.teamDes = null;
    target.teamInfo = null;

    // Detaching the listeners releases their captured reference to the activity.
    linearTeamTaskView.setOnClickListener(null);
    linearTeamTaskView = null;
    fragmentLayoutFirstView.setOnClickListener(null);
    fragmentLayoutFirstView = null;

    this.target = null;
  }
}
