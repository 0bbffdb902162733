/*
 * Turns Retrofit results into onSuccess, onError or onException for subclasses, and mirrors each
 * outcome onto the screen through the static BaseActivity.instance, whose state setters and
 * progress dialog it drives. An HTTP 200 with a body is dispatched on the body's errorCode; any
 * other status and any transport failure reach onException with the internal codes -2 and -3.
 * Session codes force a logout when the stored login flag shows a logged-in user.
 */
package com.veltedex.ppm.api;

import android.content.Context;
import android.content.Intent;

import com.veltedex.ppm.ETApplication;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.home.LoginActivity;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.biz.APIBase;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T extends CallCommon> implements Callback<T> {

    /**
     * Maps an outcome to a screen state: 0 success, 1 data error, 100404 no permission. Other
     * codes change no state, but the progress dialog is still dismissed. Nothing happens when no
     * activity is registered.
     */
    public void onComplete(int responseCode) {
        if (BaseActivity.instance != null) {
            switch (responseCode) {
                case 0:
                    BaseActivity.instance.setSuccess();
                    break;
                case 1:
                    BaseActivity.instance.setDataError();
                    break;
                case 100404:
                    BaseActivity.instance.setNoPermission();
                    break;
                default:
                    break;
            }
            BaseActivity.instance.dimissProgressDialog();
        }
    }

    public abstract void onError(int errorCode, T callCommon);

    public abstract void onSuccess(T callCommon);

    public abstract void onException(int responseCode, Throwable throwable);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 200) {
            if (response.body() != null) {
                switch (response.body().errorCode) {
                    case 0:
                    // 1048560 is handled exactly like 0.
                    case 1048560:
                        onComplete(0);
                        // onComplete(0) has already run, so a throwing onSuccess first marks
                        // success and then switches to data error. The exception is reported
                        // through Constant.uploadBuglyCrash instead of propagating to Retrofit.
                        try {
                            onSuccess(response.body());
                        } catch (Exception e) {
                            onComplete(1);
                            Constant.uploadBuglyCrash(e);
                        }
                        break;
                    case 100404:
                        onComplete(100404);
                        onError(response.body().errorCode, response.body());
                        if (StringUtils.isNotBlank(response.body().errorDesc))
                            ToastShow.MidToast(response.body().errorDesc);
                        break;
//未登录状态
                    case 16:
                    case 1000:
                    case 1001:
                        // The forced logout runs only when the stored flag equals
                        // Constant.LOGIN_IN as a string; otherwise the code is handled as an
                        // ordinary error. The subclass's onError is not called on the logout path.
                        if (BaseActivity.instance != null && BaseActivity.instance.getPreferences(Constant.IS_LOGIN_KEY).equals(Constant.LOGIN_IN + "")) {
                            onComplete(0);
                            APIBase.clearRetrofit();
                            Context context = ETApplication.getInstance();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Starting from the application context rather than an activity
                            // requires NEW_TASK; CLEAR_TASK drops the old back stack so the user
                            // lands only on LoginActivity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            ((ETApplication) context).exit();
                            if (StringUtils.isNotBlank(response.body().errorDesc))
                                ToastShow.MidToast(response.body().errorDesc);
                        } else {
                            if (StringUtils.isNotBlank(response.body().errorDesc))
                                ToastShow.MidToast(response.body().errorDesc);
                            onError(response.body().errorCode, response.body());
                        }
                        break;

                    // Any other errorCode counts as a data error: onError runs, then the
                    // description is toasted.
                    default:
                        onComplete(1);
                        onError(response.body().errorCode, response.body());
                        if (StringUtils.isNotBlank(response.body().errorDesc))
                            ToastShow.MidToast(response.body().errorDesc);
                        break;
                }
            } else {
                // A 200 with no body is marked a data error, but no subclass callback runs.
                onComplete(1);
            }
        } else {
            // The screen is reset to the success state rather than an error state. The subclass
            // then gets onException with -2 and an HttpException carrying the status code and raw
            // response text.
            int code = response.code();
            if (BaseActivity.instance != null) {
                BaseActivity.instance.setSuccess();
                BaseActivity.instance.dimissProgressDialog();
            }
            onException(-2, new HttpException(code, response.raw().toString()));
            ToastShow.MidToast(R.string.connection_failed);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.e("HttpCallback onFailure", t.toString());
        // No response arrived, so the screen shows a network error. The toast comes before
        // onException(-3), so AbstractHttpCallBack may show a second toast for the same failure.
        if (BaseActivity.instance != null) {
            BaseActivity.instance.setNetworkError();
            BaseActivity.instance.dimissProgressDialog();
        }
        ToastShow.MidToast(R.string.connection_failed);
        onException(-3, t);
    }

}
