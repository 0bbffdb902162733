/*
 * Connects a task-entry screen's layout to its activity: it looks up nineteen views by resource id
 * and stores them in the activity's fields, and it routes clicks on eleven views to the activity's
 * handler methods. The constructor does every lookup and listener assignment at once, so all ids
 * must exist in the supplied view tree. unbind reverses this by clearing the fields and detaching
 * every listener. unbind may run only once per instance, because the cleared target reference is
 * what marks the binding as finished.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

/**
 * T can be TaskNewActivity or any subclass of it, so a subclass can reuse these bindings as long
 * as it keeps the same field and handler names.
 */
public class TaskNewActivity_ViewBinding<T extends TaskNewActivity> implements Unbinder {
    /**
     * This field is non-null from construction until unbind. unbind tests it to refuse a second
     * call.
     */
    protected T target;

    /**
     * Each private View field holds a click target so that unbind can remove its listener. For
     * rl_begin, rl_end, ll_responsible, common_right_tv and common_left, these fields are the only
     * stored references, because the activity gets no field for them.
     */
    private View viewProject;

    private View viewSubProject;

    private View viewDepartment;

    private View viewPlan;

    private View viewConfirm;

    private View viewPerson;

    private View viewBegin;

    private View viewEnd;

    private View viewResponsible;

    private View viewSave;

    private View viewBack;

    /**
     * source should be the root that contains every bound id. A missing id or a view of the wrong
     * class makes the Utils lookup fail, and the quoted description string appears in that error
     * to name the field or method that needed it.
     */
    @UiThread
    public TaskNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.et_task_name = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'et_task_name'", EditText.class);
        View view;
        // One lookup serves two purposes: the view is cast into the rl_project field and also
        // becomes a click target. That is why its description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.rl_project, "field 'rl_project' and method 'projectChange'");
        target.rl_project = Utils.castView(view, R.id.rl_project, "field 'rl_project'", RelativeLayout.class);
        viewProject = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap should
        // not open the project choice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.projectChange(v);
            }
        });
        target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_sub_project, "field 'rl_sub_project' and method 'subProjectChange'");
        target.rl_sub_project = Utils.castView(view, R.id.rl_sub_project, "field 'rl_sub_project'", RelativeLayout.class);
        viewSubProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subProjectChange(v);
            }
        });
        target.tv_sub_project = Utils.findRequiredViewAsType(source, R.id.tv_sub_project, "field 'tv_sub_project'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_department, "field 'rl_department' and method 'changeDepartment'");
        target.rl_department = Utils.castView(view, R.id.rl_department, "field 'rl_department'", RelativeLayout.class);
        viewDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, changeDepartment is called without the clicked view.
                // Changing its signature means changing this call too.
                target.changeDepartment();
            }
        });
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        target.textDuration = Utils.findRequiredViewAsType(source, R.id.tv_details_duration, "field 'textDuration'", TextView.class);
        target.textBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'textBegin'", TextView.class);
        target.textEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'textEnd'", TextView.class);
        target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
        target.et_task_description = Utils.findRequiredViewAsType(source, R.id.et_task_description, "field 'et_task_description'", EditText.class);
        view = Utils.findRequiredView(source, R.id.relative_plan, "field 'relativePlan' and method 'planTaskClick'");
        target.relativePlan = Utils.castView(view, R.id.relative_plan, "field 'relativePlan'", RelativeLayout.class);
        viewPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.planTaskClick(v);
            }
        });
        // The id iv_paln is spelled as it appears in R. Renaming it in the layout also requires
        // this lookup to change.
        target.imagePlan = Utils.findRequiredViewAsType(source, R.id.iv_paln, "field 'imagePlan'", ImageView.class);
        target.layoutPlan = Utils.findRequiredViewAsType(source, R.id.layout_plan_show, "field 'layoutPlan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.relative_confirm, "field 'relativeConfirm' and method 'clickRelativeConfirm'");
        target.relativeConfirm = Utils.castView(view, R.id.relative_confirm, "field 'relativeConfirm'", RelativeLayout.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRelativeConfirm(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_person, "field 'relative_person' and method 'Person'");
        target.relative_person = Utils.castView(view, R.id.relative_person, "field 'relative_person'", RelativeLayout.class);
        viewPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Person(v);
            }
        });
        target.text_person = Utils.findRequiredViewAsType(source, R.id.text_person, "field 'text_person'", TextView.class);
        // task_confirmation must be a CheckBox in the layout, because castView checks against
        // CheckBox.class.
        target.task_confirmation = Utils.findRequiredViewAsType(source, R.id.task_confirmation, "field 'task_confirmation'", CheckBox.class);
        // rl_begin is looked up only to attach beginTaskClick. Nothing is written into the
        // activity, so the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.rl_begin, "method 'beginTaskClick'");
        viewBegin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.beginTaskClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end, "method 'endTaskClick'");
        viewEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.endTaskClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_responsible, "method 'responsibleTaskClick'");
        viewResponsible = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responsibleTaskClick(v);
            }
        });
        // The save and back handlers hang on the views with the ids common_right_tv and
        // common_left. Both must be in this same source tree, or the constructor fails before it
        // finishes.
        view = Utils.findRequiredView(source, R.id.common_right_tv, "method 'saveTaskClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveTaskClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_left, "method 'backTaskClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backTaskClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws. Callers must therefore unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These nineteen assignments match the nineteen fields set in the constructor. Adding a
        // bound field means adding its null-out here as well.
        target.et_task_name = null;
        target.rl_project = null;
        target.tv_project = null;
        target.rl_sub_project = null;
        target.tv_sub_project = null;
        target.rl_department = null;
        target.tv_department = null;
        target.textDuration = null;
        target.textBegin = null;
        target.textEnd = null;
        target.tv_responsible = null;
        target.et_task_description = null;
        target.relativePlan = null;
        target.imagePlan = null;
        target.layoutPlan = null;
        target.relativeConfirm = null;
        target.relative_person = null;
        target.text_person = null;
        target.task_confirmation = null;

        // Each listener is removed before its holder field is nulled. Reversing the two steps
        // would call setOnClickListener on null and throw.
        viewProject.setOnClickListener(null);
        viewProject = null;
        viewSubProject.setOnClickListener(null);
        viewSubProject = null;
        viewDepartment.setOnClickListener(null);
        viewDepartment = null;
        viewPlan.setOnClickListener(null);
        viewPlan = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewPerson.setOnClickListener(null);
        viewPerson = null;
        viewBegin.setOnClickListener(null);
        viewBegin = null;
        viewEnd.setOnClickListener(null);
        viewEnd = null;
        viewResponsible.setOnClickListener(null);
        viewResponsible = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        // The target is cleared last, after all views are released. This lets the guard above
        // reject any later call.
        this.target = null;
    }
}
