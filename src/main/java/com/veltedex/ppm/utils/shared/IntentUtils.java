/*
 * Builds a view intent for a local file, choosing the MIME type from the extension and the URI
 * form by platform version.
 */
package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 打开文件的 Intent
 */
public class IntentUtils {

    /**
     * 按扩展名取 MIME 类型，用系统中能打开它的应用查看；Android 7.0 起经 FileProvider（authority 为
     * 包名 + ".fileprovider"）给出 content:// 地址。文件不能共享时返回 null。
     */
    public static Intent openFile(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gives the receiving app temporary read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        return intent;
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0) {
            // "report.PDF" yields "pdf"; a name with no dot or an unknown extension falls through
            // to the wildcard type.
            String extension = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
