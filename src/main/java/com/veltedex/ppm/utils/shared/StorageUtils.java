/*
 * Names an "http" subfolder of the app cache directory for the network cache; the folder is not
 * created here.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * 网络请求缓存目录
     */
    public static File getHttpCacheStorage(Context context) {
        return new File(context.getCacheDir(), "http");
    }
}
