package com.veltedex.ppm.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

/**
 * Assigns DeliverableTrackActivity's five view fields from its layout and clears them on unbind.
 * It binds no click handlers; the activity attaches its own listeners in initListener.
 */
public class DeliverableTrackActivity_ViewBinding<T extends DeliverableTrackActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DeliverableTrackActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has another
        // type.
        target.tv_uwp_enum05 = Utils.findRequiredViewAsType(source, R.id.tv_uwp_enum05, "field 'tv_uwp_enum05'", TextView.class);
        target.textEndTime = Utils.findRequiredViewAsType(source, R.id.tv_uwp_actualEndTime, "field 'textEndTime'", TextView.class);
        target.tv_uwp_reportName = Utils.findRequiredViewAsType(source, R.id.tv_uwp_reportName, "field 'tv_uwp_reportName'", TextView.class);
        target.cb_ischecked = Utils.findRequiredViewAsType(source, R.id.cb_ischecked, "field 'cb_ischecked'", CheckBox.class);
        target.track_PresentationTime = Utils.findRequiredViewAsType(source, R.id.track_PresentationTime, "field 'track_PresentationTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_uwp_enum05 = null;
        target.textEndTime = null;
        target.tv_uwp_reportName = null;
        target.cb_ischecked = null;
        target.track_PresentationTime = null;

        this.target = null;
    }
}
