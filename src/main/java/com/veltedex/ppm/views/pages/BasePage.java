/*
 * Base for pages shown in MainActivity: the constructor casts the activity to MainActivity and
 * registers the page with the default EventBus, and initData calls the initViewData hook that
 * subclasses override.
 */
package com.veltedex.ppm.views.pages;

import android.app.Activity;
import android.view.View;

import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.model.shared.Event;

import org.greenrobot.eventbus.EventBus;

public class BasePage {

    protected MainActivity mainActivity;
    protected View view;

    public BasePage(Activity activity) {
        mainActivity = (MainActivity) activity;
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Event event) {
    }

    public View getView() {
        return view;
    }

    public void initData() {
        initViewData();
    }

    public void initViewData() {
    }


}
