/*
 * Connects ProjectSelectDialog's view fields to views found under a given root and clears them
 * again. The constructor looks up each ID in source and assigns the view to the matching field of
 * target; unbind sets those same fields and the stored target to null.
 */
package com.veltedex.ppm.dialog.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.DropDownMenu;

public class ProjectSelectDialog_ViewBinding<T extends ProjectSelectDialog> implements Unbinder {
    /**
     * Dialog whose fields are written; null after unbind.
     */
    protected T target;

    @UiThread
    public ProjectSelectDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and typed: a missing ID or a view of another class fails here,
        // with the field name in the message.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancel'", Button.class);
        target.image_clear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'image_clear'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.common_title_tb, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'title'", TextView.class);
        target.contextRight = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'contextRight'", TextView.class);
        target.tv_none = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tv_none'", TextView.class);
        target.contextLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contextLeft'", ImageView.class);
        target.linearSort = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'linearSort'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'tvState'", TextView.class);
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so a binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.searchEditText = null;
        target.cancel = null;
        target.image_clear = null;
        target.toolbar = null;
        target.title = null;
        target.contextRight = null;
        target.tv_none = null;
        target.contextLeft = null;
        target.linearSort = null;
        target.tvState = null;
        target.mDropDownMenu = null;

        // Clearing the reference ends this object's hold on the dialog.
        this.target = null;
    }
}
