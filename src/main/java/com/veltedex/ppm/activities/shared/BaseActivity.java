package com.veltedex.ppm.activities.shared;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.veltedex.ppm.R;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.ObjectType;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.utils.shared.Constant;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens. setContentLayout puts the screen's layout under a common title bar
 * (back icon, quick-back icon, title, right text, right icon) and over it the page states:
 * loading, data error, network error, no permission, server mismatch and empty. The page starts
 * in the loading state; HttpCallback switches the current instance to success or an error as
 * answers arrive, and the error view's retry button calls reload().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The screen created or resumed last. HttpCallback and Constant.uploadBuglyCrash use it, and
     * check it for null.
     */
    public static BaseActivity instance;

    public Context context;
    /**
     * List screens store here whether their search box had focus before a reload, so the answer
     * can give it back.
     */
    public boolean hasFocus = false;
    /**
     * The server's request URL: the stored server address followed by Constant.APP_SERVER_PATH.
     */
    public String URL_PATH;
    /**
     * Glide options of the avatars.
     */
    public RequestOptions options;

    public View toolbar;
    public ImageView leftImage;
    public ImageView quickBackImage;
    public TextView contentTitle;
    public TextView rightTextView;
    public ImageView rightImage;

    private View loadingView;
    private View errorView;
    private TextView errorText;
    private Button retryButton;
    private View emptyView;
    private ProgressDialog progressDialog;

    /**
     * Retry action of the error views.
     */
    public abstract void reload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        URL_PATH = getServerPath();
        options = new RequestOptions()
                .placeholder(R.mipmap.app_logo_round)
                .error(R.mipmap.app_logo_round);
        // EventBus rejects a subscriber class with no @Subscribe methods, so every subclass needs
        // at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        dimissProgressDialog();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Used instead of setContentView: the layout goes into the content area under the title bar.
     * The title bar takes the module colour of getBaseColor and the activity's title.
     */
    public void setContentLayout(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.base_title_bar);
        leftImage = (ImageView) findViewById(R.id.common_left);
        quickBackImage = (ImageView) findViewById(R.id.common_quick_back);
        contentTitle = (TextView) findViewById(R.id.common_title_tv);
        rightTextView = (TextView) findViewById(R.id.common_right_tv);
        rightImage = (ImageView) findViewById(R.id.common_right_image);
        loadingView = findViewById(R.id.base_loading);
        errorView = findViewById(R.id.base_error);
        errorText = (TextView) findViewById(R.id.base_error_text);
        retryButton = (Button) findViewById(R.id.base_retry);
        emptyView = findViewById(R.id.base_empty);

        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);

        toolbar.setBackgroundResource(getBaseColor());
        contentTitle.setText(getTitle());
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The module screens (ALM, SRM) close themselves on Event.QUICK_BACK, which leads back to
        // the main screen.
        quickBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event(Event.QUICK_BACK));
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        setStartLoading();
    }

    /**
     * setTitle(int) and setTitle(CharSequence) both end here, so the title bar shows the title.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (contentTitle != null) {
            contentTitle.setText(title);
        }
    }

    // ---------------------------------------------------------------- title bar

    /**
     * Hides the common title bar, for screens that bring their own.
     */
    public void clearLinearTop() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Shows the common title bar again.
     */
    public void addLinearTop() {
        toolbar.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------------------- page states

    public void setStartLoading() {
        showState(loadingView);
    }

    public void setSuccess() {
        showState(null);
    }

    public void setDataError() {
        showError(R.string.base_data_error, true);
    }

    public void setNetworkError() {
        showError(R.string.base_network_error, true);
    }

    /**
     * A retry cannot grant the right, so this state has no retry button.
     */
    public void setNoPermission() {
        showError(R.string.no_permission, false);
    }

    public void setServerMismatch() {
        showError(R.string.base_server_mismatch, true);
    }

    /**
     * Page state "empty": only the empty text shows; the next setSuccess clears it.
     */
    public void setEmpty() {
        showState(emptyView);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hindEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    private void showError(int messageResId, boolean canRetry) {
        errorText.setText(messageResId);
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
        showState(errorView);
    }

    /**
     * Shows the given state view and hides the others; null shows the content alone.
     */
    private void showState(View state) {
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == emptyView ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- progress dialog

    /**
     * Modal progress dialog; the argument says whether Back may cancel it.
     */
    public void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.base_loading));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Hides the progress dialog; does nothing when it is not showing.
     */
    public void dimissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ---------------------------------------------------------------- preferences

    /**
     * The value stored under key in the app's preferences, "" when there is none.
     */
    public String getPreferences(String key) {
        SharedPreferences preferences = getSharedPreferences(Constant.SAVE_SIGN, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public void savePreferences(String name, String value) {
        SharedPreferences preferences = getSharedPreferences(Constant.SAVE_SIGN, Context.MODE_PRIVATE);
        preferences.edit().putString(name, value).commit();
    }

    // ---------------------------------------------------------------- server addresses

    /**
     * The stored server address (for example "http://host:8080/") joined to the request path.
     */
    private String getServerPath() {
        String server = getPreferences(Constant.KEY_SERVERIP);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + Constant.APP_SERVER_PATH;
    }

    /**
     * Avatar URL of the logged-in user.
     */
    public String getImageUrl(Context ctx) {
        return getImageWithUrl(ctx, getPreferences(Constant.KEY_USERID), URL_PATH);
    }

    /**
     * Avatar URL of a user: a "download" request, as for attachments, of the document of type
     * ObjectType.USER_PHOTO whose id is the user id ("newImage" uploads it under that id). The
     * session parameters of Constant.queryMap go along, URL-encoded.
     */
    public String getImageWithUrl(Context ctx, String userID, String urlPath) {
        Map<String, Object> params = Constant.queryMap(ctx, "download");
        params.put("documentID", userID);
        params.put("docType", String.valueOf(ObjectType.USER_PHOTO));
        StringBuilder url = new StringBuilder(urlPath).append('?');
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(String.valueOf(entry.getValue()))).append('&');
        }
        url.setLength(url.length() - 1);
        return url.toString();
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Colour resource of the module now shown (VelteDexType): title bars, buttons, highlights.
     */
    public int getBaseColor() {
        switch (VelteDexType.veltedexType) {
            case VelteDexType.VELTEDEX_ALM:
                return R.color.colorALM;
            case VelteDexType.VELTEDEX_SRM:
                return R.color.colorSRM;
            case VelteDexType.VELTEDEX_CRM:
                return R.color.colorCRM;
            case VelteDexType.VELTEDEX_KM:
                return R.color.colorKM;
            case VelteDexType.VELTEDEX_ADMIN:
                return R.color.colorADMIN;
            case VelteDexType.VELTEDEX_PPM:
            default:
                return R.color.colorPPM;
        }
    }

    /**
     * A permission flag as a visibility.
     */
    public int getViewPower(boolean power) {
        return power ? View.VISIBLE : View.GONE;
    }

    /**
     * Grey band that separates groups of form fields.
     */
    public View getFormSpaceView() {
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.base_form_space_height)));
        view.setBackgroundResource(R.color.cf4f5f6);
        return view;
    }

    /**
     * Hides the soft keyboard of a dialog's window.
     */
    public void hideKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = dialog.getCurrentFocus();
        if (view == null) {
            view = dialog.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Joins the values of one request parameter, comma-separated.
     */
    public String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * Joins values that are themselves comma-separated lists (user ids), so ";" separates them.
     */
    public String listToStringS(List<String> list) {
        return TextUtils.join(";", list);
    }

    /**
     * Tints the status bar of a dialog's window with a colour resource (Android 5.0 and later).
     */
    public static void setWindowStatusBarColor(Dialog dialog, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(dialog.getContext(), colorResId));
        }
    }

    /**
     * 显示关注状态
     *
     * @param cb    关注控件
     * @param check true,false
     */
    public void showAttention(CheckBox cb, boolean check) {
        if (check) {
            cb.setChecked(true);
            cb.setText(R.string.been_attention);
        } else {
            cb.setChecked(false);
            cb.setText(R.string.attention);
        }
    }

    /**
     * For permissions denied for good: names them and offers the app's system settings page.
     */
    public void showSettingDialog(final Context ctx, List<String> permissions) {
        new AppAlertDialog(ctx).builder()
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.base_permission_denied, TextUtils.join("\n", permissions)))
                .setPositiveButton(getString(R.string.shezhi), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", ctx.getPackageName(), null));
                        ctx.startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Deletes the picture selector's cache (compressed and cropped copies) once the pictures are
     * uploaded or the grid is built.
     */
    public void clearCache() {
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
