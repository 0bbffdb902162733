/*
 * Adds to the parent form-edit binding by wiring the common_left view so a click calls
 * target.back(). unbind removes that listener after the parent has unbound.
 */
package com.veltedex.ppm.activities.person;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity_ViewBinding;

public class FeedbackEditActivity_ViewBinding<T extends FeedbackEditActivity> extends FormEditActivity_ViewBinding<T> {
    private View view2131230845;

    @UiThread
    public FeedbackEditActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description string names the bound method. It is used in the error raised when the
        // layout has no common_left view.
        view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
        view2131230845 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so back() runs once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();

        // Removing the listener and the reference stops this view from holding the target
        // activity.
        view2131230845.setOnClickListener(null);
        view2131230845 = null;
    }
}
