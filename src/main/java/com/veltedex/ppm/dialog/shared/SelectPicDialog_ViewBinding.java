/*
 * Binds a SelectPicDialog to its layout. The constructor finds two containers and three buttons
 * inside the given source view and stores them in the dialog's fields. It also makes each button's
 * click call the matching dialog method: takePhoto, pickPhoto or cancel. The three button views
 * are kept here as well, so unbind can detach their listeners, clear every field and mark the
 * binding as used up.
 */
package com.veltedex.ppm.dialog.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class SelectPicDialog_ViewBinding<T extends SelectPicDialog> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener from the same view it was set on, after
     * the dialog's own button field has been nulled.
     */
    private View viewTakePhoto;
    private View viewPickPhoto;
    private View viewCancel;

    @UiThread
    public SelectPicDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relativeLayout'", RelativeLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linearLayout'", LinearLayout.class);
        View view;
        // findRequiredView throws if the id is absent from source, so the layout must contain all
        // five ids. The one view found is both cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btn_take_photo' and method 'takePhoto'");
        target.btn_take_photo = Utils.castView(view, R.id.btn_take_photo, "field 'btn_take_photo'", Button.class);
        viewTakePhoto = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a fast double tap does not reach takePhoto twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.takePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pick_photo, "field 'btn_pick_photo' and method 'pickPhoto'");
        target.btn_pick_photo = Utils.castView(view, R.id.btn_pick_photo, "field 'btn_pick_photo'", Button.class);
        viewPickPhoto = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.pickPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancel'");
        target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here rather than touching
        // listeners that were already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.relativeLayout = null;
        target.linearLayout = null;
        target.btn_take_photo = null;
        target.btn_pick_photo = null;
        target.btn_cancel = null;

        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewPickPhoto.setOnClickListener(null);
        viewPickPhoto = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        this.target = null;
    }
}
