/*
 * Shows a web page in a WebView, with the screen title and the address both taken from intent
 * extras.
 */
package com.veltedex.ppm.activities.shared;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.model.shared.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_web);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // Wide viewport plus overview mode lays the page out at its full width and starts it
        // zoomed out to fit the screen; JavaScript is turned on for the page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        // The file extra goes straight to loadUrl, so it has to be a complete URL.
        String path = getIntent().getStringExtra("file");
        webView.loadUrl(path);

        setSuccess();
    }

    @Override
    public void reload() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }
}
