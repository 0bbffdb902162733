/*
 * Unrelated helpers for comparing doubles, rendering HTML to text and locating the attachment
 * download directory.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.Html;

import java.io.File;

/**
 * 杂项工具
 */
public class MyUtils {

    /**
     * first 小于 second 返回 true
     */
    public static boolean comparDouble(double first, double second) {
        // Double.compare ranks -0.0 below 0.0 and NaN above everything, so (-0.0, 0.0) gives true
        // and (NaN, 1) gives false.
        return Double.compare(first, second) < 0;
    }

    /**
     * HTML 转成显示用的纯文本
     */
    public static String htmlToString(String html) {
        if (html == null) {
            return "";
        }
        CharSequence text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Legacy mode matches the older single-argument call, which is deprecated from API 24.
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }
        // trim drops the trailing newlines that paragraph tags produce.
        return text.toString().trim();
    }

    /**
     * 附件下载目录（以分隔符结尾）：有外部存储时在其下，否则在应用缓存目录下
     */
    public static String getFileSaveDir(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.SDCARD_LCAIQUAN_DOWNFILE);
        } else {
            dir = new File(context.getCacheDir().getAbsolutePath() + Constant.SDCARD_LCAIQUAN_DOWNFILE);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
