/*
 * Lets subclasses implement only onSuccess. Server-reported errors are reduced to a logged
 * description. Transport failures are sorted by exception type into a short toast or a log entry,
 * and the stack trace is always printed afterwards.
 */
package com.veltedex.ppm.api;

import com.veltedex.ppm.utils.shared.LogUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class AbstractHttpCallBack<T extends CallModel> extends HttpCallback<T> {

    @Override
    public void onError(int errorCode, T callCommon) {
        // A null body is dropped silently, so the string overload never runs.
        if (callCommon != null) {
            onError(errorCode, callCommon.errorDesc);
        }
    }

    public void onError(int errorCode, String errorDesc) {
        LogUtils.d(errorDesc);
    }

    @Override
    public abstract void onSuccess(T callCommon);

    @Override
    public void onException(int responseCode, Throwable throwable) {
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            ToastShow.MidToast("网络错误");
        } else if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
            ToastShow.MidToast("请求失败");
        } else if (throwable instanceof IOException) {
            LogUtils.e("中断了请求");
        } else if (responseCode == -3) {
            ToastShow.MidToast("请求失败");
        } else {
            LogUtils.e(throwable);
        }
        throwable.printStackTrace();
    }
}
