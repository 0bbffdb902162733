/*
 * Connects ProjectTeamActivity's two view fields to views found by id under the given root,
 * checking each type when the activity is bound. unbind nulls both fields and releases the
 * activity. A second unbind throws.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class ProjectTeamActivity_ViewBinding <T extends ProjectTeamActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProjectTeamActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails right away if the layout lacks either id or holds a view of another type, instead
        // of leaving a null field.
        target.listView = Utils.findRequiredViewAsType(source, R.id.elv_team_user, "field 'listView'", ExpandableListView.class);
        target.projectSwitcher = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'projectSwitcher'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.listView = null;
        target.projectSwitcher = null;

        this.target = null;
    }
}
