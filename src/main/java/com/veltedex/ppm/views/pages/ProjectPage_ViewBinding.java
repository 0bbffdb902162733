/*
 * Attaches a ProjectPage to its layout. The constructor looks up eight required views, among them
 * the header images and texts and a DropDownMenu, and assigns them to the page's fields. unbind()
 * nulls those fields and the page reference. No click listeners are set, so there is nothing else
 * to detach.
 */
package com.veltedex.ppm.views.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.shared.DropDownMenu;

public class ProjectPage_ViewBinding<T extends ProjectPage> implements Unbinder {
    protected T target;

    @UiThread
    public ProjectPage_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contentLeft'", ImageView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'contentTitle'", TextView.class);
        target.contentRightImageFirst = Utils.findRequiredViewAsType(source, R.id.right_image_first, "field 'contentRightImageFirst'", ImageView.class);
        target.contentRightImageSecond = Utils.findRequiredViewAsType(source, R.id.right_image_second, "field 'contentRightImageSecond'", ImageView.class);
        target.text_left = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'text_left'", TextView.class);
        target.text_center = Utils.findRequiredViewAsType(source, R.id.text_center, "field 'text_center'", TextView.class);
        target.text_more = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'text_more'", TextView.class);
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call: after the first, this.target is null and the binding
        // counts as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLeft = null;
        target.contentTitle = null;
        target.contentRightImageFirst = null;
        target.contentRightImageSecond = null;
        target.text_left = null;
        target.text_center = null;
        target.text_more = null;
        target.mDropDownMenu = null;

        this.target = null;
    }
}
