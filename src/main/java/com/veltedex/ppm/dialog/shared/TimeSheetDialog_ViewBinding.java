/*
 * Finds the seek bar, its value label, the confirm button and the close image in a
 * TimeSheetDialog's layout and stores them in the dialog's fields; unbind nulls them again. Each
 * lookup throws if its id is missing from source. A second unbind throws because target has
 * already been cleared.
 */
package com.veltedex.ppm.dialog.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.home.MSeekBar;

public class TimeSheetDialog_ViewBinding<T extends TimeSheetDialog> implements Unbinder {
    protected T target;


    @UiThread
    public TimeSheetDialog_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup also fails if the seekBar id names a view that cannot be cast to MSeekBar.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", MSeekBar.class);
        target.seekBarValue = Utils.findRequiredViewAsType(source, R.id.seekBar_value, "field 'seekBarValue'", TextView.class);
        target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);
        target.image_cancel = Utils.findRequiredViewAsType(source, R.id.image_cancel, "field 'image_cancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.seekBar = null;
        target.seekBarValue = null;
        target.bt_sure = null;
        target.image_cancel = null;

        this.target = null;
    }
}
