/*
 * Binds the twelve views of the bulletin detail screen from a layout root onto fields of a
 * BulletinDetailActivity and clears them again. The constructor finds each view by id and checks
 * its type, failing on the first one that is missing or of the wrong class. unbind nulls the same
 * twelve fields and then drops the target, so it can only succeed once for each binding.
 */
package com.veltedex.ppm.activities.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedex.ppm.R;

public class BulletinDetailActivity_ViewBinding<T extends BulletinDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BulletinDetailActivity_ViewBinding(T target, View source) {
        // The target is kept so that unbind nulls fields on the same activity that the constructor
        // filled.
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
        target.rl_details = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rl_details'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        // The field name differs from the id here, as it does for textTitle on the next line, so
        // renaming a field or an id has to be done in both places.
        target.textDetail = Utils.findRequiredViewAsType(source, R.id.bull_tvdetail, "field 'textDetail'", TextView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.bullentin_title, "field 'textTitle'", TextView.class);
        target.ll_enclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'll_enclosure'", LinearLayout.class);
        target.ll_link = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'll_link'", LinearLayout.class);
        target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
        // The two navigation buttons must be Button instances, because the lookup checks the cast
        // against Button.class.
        target.bull_lastone = Utils.findRequiredViewAsType(source, R.id.bull_lastone, "field 'bull_lastone'", Button.class);
        target.bull_article = Utils.findRequiredViewAsType(source, R.id.bull_article, "field 'bull_article'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, and calling unbind again throws
        // rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.tv_details = null;
        target.rl_details = null;
        target.tv_name = null;
        target.tv_date = null;
        target.textDetail = null;
        target.textTitle = null;
        target.ll_enclosure = null;
        target.ll_link = null;
        target.tv_link = null;
        target.bull_lastone = null;
        target.bull_article = null;

        // The target is cleared only after every field, so a repeated unbind is caught by the
        // check above.
        this.target = null;
    }
}
