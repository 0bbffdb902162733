/*
 * Shows one help article passed in by AppHelperActivity: its title as plain text and its answer as
 * HTML, with images loaded through an image getter sized to the screen. initView must run before
 * initData because it reads the article from the intent extra helper; reload repeats initData.
 */
package com.veltedex.ppm.activities.person;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.model.person.AppHelper;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.views.home.SmiliesEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Type AppHelperDetailActivity 帮助中心文章详情
 * @Desc each help info page
 */
public class AppHelperDetailActivity extends BaseActivity {

    @BindView(R.id.helper_title)
    TextView helper_title;
    @BindView(R.id.helper_answer)
    TextView helper_answer;

    AppHelper helper;

    /**
     * 加载帮助中心详情
     */
    public void initData() {
        // Any exception in this block, such as a missing article, switches the screen to the
        // data-error state. setSuccess is reached only when both texts were set.
        try {
            helper_title.setText(helper.title);
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            // The image getter receives the stored server address preference and the screen width
            // and height in pixels.
            Html.ImageGetter imgGetter = SmiliesEditText.getImageGetter(getPreferences(Constant.KEY_SERVERIP), width, height);
            Spanned spanned = Html.fromHtml(helper.answer, imgGetter, null);
            helper_answer.setText(spanned);
            setSuccess();
        } catch (Exception e) {
            setDataError();
        }
    }

    public void initView() {
        setTitle(R.string.app_help_detail);
        helper = (AppHelper) getIntent().getSerializableExtra("helper");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_helper_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * EventBus处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {
        initData();
    }
}
