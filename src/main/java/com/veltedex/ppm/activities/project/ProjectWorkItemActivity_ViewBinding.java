/*
 * Connects ProjectWorkItemActivity's button, refresh layout and recycler view fields to views
 * found by id under the given root, checking each type when the activity is bound. unbind nulls
 * all three fields and drops the activity reference.
 */
package com.veltedex.ppm.activities.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ProjectWorkItemActivity_ViewBinding <T extends ProjectWorkItemActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProjectWorkItemActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so a broken layout fails at bind time.
        target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so calling it again throws instead
        // of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btn_switch = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;

        // Dropping the reference lets the binding stop holding the activity and marks the bindings
        // as cleared.
        this.target = null;
    }
}
