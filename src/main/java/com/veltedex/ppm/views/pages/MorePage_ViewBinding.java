/*
 * Attaches a MorePage to its layout by looking up five required views under source and storing
 * them in the page's fields; unbind() releases them again. No listeners are registered, so
 * unbind() only nulls the fields and the page reference.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MorePage_ViewBinding<T extends MorePage> implements Unbinder {
    protected T target;

    @UiThread
    public MorePage_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLeft = Utils.findRequiredViewAsType(source, R.id.common_left, "field 'contentLeft'", ImageView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'contentTitle'", TextView.class);
        target.contentRightImage = Utils.findRequiredViewAsType(source, R.id.common_right_image, "field 'contentRightImage'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws here, because the first call cleared this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLeft = null;
        target.contentTitle = null;
        target.contentRightImage = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
