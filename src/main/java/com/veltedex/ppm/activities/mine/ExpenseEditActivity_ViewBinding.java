/*
 * Butter Knife binding that connects the save button to save and the left header button to back,
 * on top of the bindings FormEditActivity_ViewBinding makes, and removes them again in unbind.
 */
package com.veltedex.ppm.activities.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormEditActivity_ViewBinding;

public class ExpenseEditActivity_ViewBinding<T extends ExpenseEditActivity> extends FormEditActivity_ViewBinding<T> {
    private View saveView;
    private View backView;

    @UiThread
    public ExpenseEditActivity_ViewBinding(final T target, View view) {
        super(target, view);
        View boundView;
        // findRequiredView fails with the given description if the layout lacks the id; the
        // debouncing listener suppresses rapid repeat clicks.
        boundView = Utils.findRequiredView(view, R.id.btn_form_save, "method 'save'");
        saveView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save(clicked);
            }
        });
        boundView = Utils.findRequiredView(view, R.id.common_left, "method 'back'");
        backView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // After super.unbind, each listener is cleared and its view reference dropped, so the
        // binding no longer holds the views or routes clicks to the target.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
