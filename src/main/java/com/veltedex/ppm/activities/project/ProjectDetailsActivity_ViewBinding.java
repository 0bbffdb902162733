/*
 * Connects the project details screen's views to its fields and routes clicks on eight views to
 * its handler methods. The constructor looks up each required view from the root and casts it to
 * the field's type. For each clickable view it also keeps a private reference and installs a
 * debounced listener that calls the matching method on the target. unbind reverses this: it nulls
 * every bound field, removes each stored listener, drops the stored view references and finally
 * clears the target, so it can run only once.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ProjectDetailsActivity_ViewBinding<T extends ProjectDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it also receives every click callback, and it is null once
   * unbind has run.
   */
  protected T target;

  /**
   * Each private view reference below is kept only so that unbind can remove that view's click
   * listener.
   */
  private View view2131231572;

  private View view2131231738;

  private View view2131231319;

  private View view2131231306;

  private View view2131230835;

  private View view2131231125;

  private View view2131231308;

  private View view2131231305;

  @UiThread
  public ProjectDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click handler, or a
    // handler alone.
    View view;
    // Plain field bindings: each id must exist in the layout and be castable to the field's type,
    // or construction throws with the field's name in the message.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
    target.image_alm = Utils.findRequiredViewAsType(source, R.id.image_alm, "field 'image_alm'", ImageView.class);
    target.projectDetails = Utils.findRequiredViewAsType(source, R.id.project_details, "field 'projectDetails'", TextView.class);
    target.imageProjectDetails = Utils.findRequiredViewAsType(source, R.id.image_project_details, "field 'imageProjectDetails'", ImageView.class);
    target.linear_content = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linear_content'", LinearLayout.class);
    target.recyclerProject = Utils.findRequiredViewAsType(source, R.id.recyclerProject, "field 'recyclerProject'", RecyclerView.class);
    target.tv_milepost_details = Utils.findRequiredViewAsType(source, R.id.tv_milepost_details, "field 'tv_milepost_details'", TextView.class);
    target.linear_milepost = Utils.findRequiredViewAsType(source, R.id.linear_milepost, "field 'linear_milepost'", LinearLayout.class);
    target.linear_milepost_content = Utils.findRequiredViewAsType(source, R.id.linear_milepost_content, "field 'linear_milepost_content'", LinearLayout.class);
    target.linear_milepost_empty = Utils.findRequiredViewAsType(source, R.id.linear_milepost_empty, "field 'linear_milepost_empty'", LinearLayout.class);
    target.recyclerMilepost = Utils.findRequiredViewAsType(source, R.id.recyclerMilepost, "field 'recyclerMilepost'", RecyclerView.class);
    target.linear_milestone_workload = Utils.findRequiredViewAsType(source, R.id.linear_milestone_workload, "field 'linear_milestone_workload'", LinearLayout.class);
    target.tv_delay_day = Utils.findRequiredViewAsType(source, R.id.tv_delay_day, "field 'tv_delay_day'", TextView.class);
    target.tv_plantime = Utils.findRequiredViewAsType(source, R.id.tv_plantime, "field 'tv_plantime'", TextView.class);
    target.tv_productWork = Utils.findRequiredViewAsType(source, R.id.tv_productWork, "field 'tv_productWork'", TextView.class);
    target.tv_productWork_plan = Utils.findRequiredViewAsType(source, R.id.tv_productWork_plan, "field 'tv_productWork_plan'", TextView.class);
    target.tv_milepost_work = Utils.findRequiredViewAsType(source, R.id.tv_milepost_work, "field 'tv_milepost_work'", TextView.class);
    target.tv_milepost_work_plan = Utils.findRequiredViewAsType(source, R.id.tv_milepost_work_plan, "field 'tv_milepost_work_plan'", TextView.class);
    target.name_current_milepost = Utils.findRequiredViewAsType(source, R.id.name_current_milepost, "field 'name_current_milepost'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, saved
    // for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_workItem_details, "field 'tv_workItem_details' and method 'clickProjectWorkItem'");
    target.tv_workItem_details = Utils.castView(view, R.id.tv_workItem_details, "field 'tv_workItem_details'", TextView.class);
    view2131231738 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a double tap runs clickProjectWorkItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProjectWorkItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approval_details, "field 'tv_approval_details' and method 'clickProjectApproval'");
    target.tv_approval_details = Utils.castView(view, R.id.tv_approval_details, "field 'tv_approval_details'", TextView.class);
    view2131231572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProjectApproval();
      }
    });
    target.linear_work_approval = Utils.findRequiredViewAsType(source, R.id.linear_work_approval, "field 'linear_work_approval'", LinearLayout.class);
    target.linear_view_work_approval = Utils.findRequiredViewAsType(source, R.id.linear_view_work_approval, "field 'linear_view_work_approval'", LinearLayout.class);
    target.linear_chart = Utils.findRequiredViewAsType(source, R.id.linear_chart, "field 'linear_chart'", LinearLayout.class);
    target.linear_chart_approval = Utils.findRequiredViewAsType(source, R.id.linear_chart_approval, "field 'linear_chart_approval'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_task, "field 'relative_task' and method 'clickProjectTask'");
    target.relative_task = Utils.castView(view, R.id.relative_task, "field 'relative_task'", RelativeLayout.class);
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProjectTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_file, "field 'relative_file' and method 'clickProjecFile'");
    target.relative_file = Utils.castView(view, R.id.relative_file, "field 'relative_file'", RelativeLayout.class);
    view2131231306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProjecFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment_icon, "field 'll_comment_icon' and method 'clickDiscuss'");
    target.ll_comment_icon = Utils.castView(view, R.id.ll_comment_icon, "field 'll_comment_icon'", LinearLayout.class);
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickDiscuss and toggleAttention receive the clicked view, while the other handlers take
        // no arguments.
        target.clickDiscuss(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_attention, "field 'checkBoxAttention' and method 'toggleAttention'");
    target.checkBoxAttention = Utils.castView(view, R.id.checkbox_attention, "field 'checkBoxAttention'", CheckBox.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleAttention(v);
      }
    });
    // The info icon and the milestone section also carry fields bound above; the references kept
    // here detach their handlers.
    view = Utils.findRequiredView(source, R.id.image_project_details, "method 'clickProjectInfo'");
    // Only the reference is stored here, since the field imageProjectDetails was already assigned
    // from the same id above.
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProjectInfo();
      }
    });
    // The field linear_milepost is bound earlier, so this lookup only adds the handler that calls
    // clickProjectMilepoist.
    view = Utils.findRequiredView(source, R.id.linear_milepost, "method 'clickProjectMilepoist'");
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProjectMilepoist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clears below work on one reference.
    T target = this.target;
    // A second unbind finds the target already null and throws, before any of the stored view
    // references, which are then null too, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled, including those of clickable views, so
    // the activity holds no bound views after unbinding.
    target.collapsingToolbarLayout = null;
    target.imageLeft = null;
    target.imageRight = null;
    target.image_alm = null;
    target.projectDetails = null;
    target.imageProjectDetails = null;
    target.linear_content = null;
    target.recyclerProject = null;
    target.tv_milepost_details = null;
    target.linear_milepost = null;
    target.linear_milepost_content = null;
    target.linear_milepost_empty = null;
    target.recyclerMilepost = null;
    target.linear_milestone_workload = null;
    target.tv_delay_day = null;
    target.tv_plantime = null;
    target.tv_productWork = null;
    target.tv_productWork_plan = null;
    target.tv_milepost_work = null;
    target.tv_milepost_work_plan = null;
    target.name_current_milepost = null;
    target.tv_workItem_details = null;
    target.tv_approval_details = null;
    target.linear_work_approval = null;
    target.linear_view_work_approval = null;
    target.linear_chart = null;
    target.linear_chart_approval = null;
    target.relative_task = null;
    target.relative_file = null;
    target.ll_comment_icon = null;
    target.checkBoxAttention = null;

    // Each listener is removed before its reference is dropped; the listeners capture the target,
    // so a view left with one would keep the activity reachable.
    view2131231738.setOnClickListener(null);
    view2131231738 = null;
    view2131231572.setOnClickListener(null);
    view2131231572 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;

    // Cleared last so that any later unbind call hits the guard above.
    this.target = null;
  }
}
