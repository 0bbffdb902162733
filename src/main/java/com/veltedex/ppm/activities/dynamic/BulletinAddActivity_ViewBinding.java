/*
 * Binds eight views from a layout root onto fields of a BulletinAddActivity and later clears them.
 * The constructor looks up each view by id and casts it to the field's type, failing at once if a
 * view is missing or of another type. unbind nulls the same fields and then drops the target, so
 * it can succeed only once per binding.
 */
package com.veltedex.ppm.activities.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;
import com.veltedex.ppm.views.home.SmiliesEditText;

public class BulletinAddActivity_ViewBinding<T extends BulletinAddActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BulletinAddActivity_ViewBinding(T target, View source) {
        // The target is stored before any lookup so that unbind can later reach the same instance;
        // a failed lookup throws from the constructor and leaves the fields bound so far in place.
        this.target = target;

        target.tv_new_bulletin_show = Utils.findRequiredViewAsType(source, R.id.tv_new_bulletin_show, "field 'tv_new_bulletin_show'", TextView.class);
        target.rl_newnotice_choice1 = Utils.findRequiredViewAsType(source, R.id.rl_newnotice_choice1, "field 'rl_newnotice_choice1'", RelativeLayout.class);
        target.notice_closing_date = Utils.findRequiredViewAsType(source, R.id.notice_closing_date, "field 'notice_closing_date'", TextView.class);
        target.et_add_title = Utils.findRequiredViewAsType(source, R.id.et_add_title, "field 'et_add_title'", EditText.class);
        // The content field is the custom SmiliesEditText, so the view under this id in the layout
        // must be that class or a subclass, or the cast check fails.
        target.et_add_content = Utils.findRequiredViewAsType(source, R.id.et_add_content, "field 'et_add_content'", SmiliesEditText.class);
        target.rl_notice_date = Utils.findRequiredViewAsType(source, R.id.rl_notice_date, "field 'rl_notice_date'", RelativeLayout.class);
        target.cb_notice_time = Utils.findRequiredViewAsType(source, R.id.cb_notice_time, "field 'cb_notice_time'", CheckBox.class);
        target.notice_upload_pictures = Utils.findRequiredViewAsType(source, R.id.notice_upload_pictures, "field 'notice_upload_pictures'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_new_bulletin_show = null;
        target.rl_newnotice_choice1 = null;
        target.notice_closing_date = null;
        target.et_add_title = null;
        target.et_add_content = null;
        target.rl_notice_date = null;
        target.cb_notice_time = null;
        target.notice_upload_pictures = null;

        // Clearing the target last makes any later unbind call hit the check above.
        this.target = null;
    }
}
