// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib), which no registry here
// serves: the folder where picked items become files, and its cleanup.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The copies live under the app's cache folder, in "picture/&lt;n&gt;/", one folder per item so
 * each keeps its own file name (the upload sends that name).
 */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Copies what a content URI holds into the cache folder, under its display name. */
    public static File copyToCache(Context context, Uri uri) throws IOException {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        File file = new File(newItemDir(context), name == null || name.contains("/") ? "IMG.jpg" : name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No content for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** Writes a camera's picture into the cache folder as a JPEG. */
    public static File saveToCache(Context context, Bitmap bitmap) throws IOException {
        File file = new File(newItemDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    /** Deletes every copy made so far. */
    public static void deleteCacheDirFile(Context context) {
        delete(new File(context.getCacheDir(), "picture"));
    }

    private static File newItemDir(Context context) throws IOException {
        File root = new File(context.getCacheDir(), "picture");
        for (int n = 0; ; n++) {
            File dir = new File(root, String.valueOf(n));
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                return dir;
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
