// Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: picks pictures
// through the system's picker or camera and previews picked items.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Kept for obtainMultipleResult, which reads content URIs with no context of its own. */
    private static Context appContext;

    private final Activity activity;
    private int themeStyleId;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, false, chooseMode);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, true, chooseMode);
    }

    /** The theme of the preview window. */
    public PictureSelector themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    /** Shows the picture at position full screen; a tap closes it. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        final Dialog dialog = new Dialog(activity, themeStyleId);
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(decode(media.getCutPath() != null ? media.getCutPath() : media.getPath()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }

    /** Hands the video to the system's player. */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    /** Hands the audio to the system's player. */
    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    /**
     * The items of a result of forResult: the result's clipData (several picked), else its data
     * URI, else the camera's Bitmap extra "data". Content URIs are copied into the cache folder
     * (PictureFileUtils) so that each item is a file; file URIs are used where they are. In
     * multiple mode the items given to selectionMedia come first, and at most maxSelectNum are
     * returned; in single mode only the first new item.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = PictureSelectionModel.started;
        List<LocalMedia> picked = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addItem(picked, clipData.getItemAt(i).getUri(), model);
                }
            } else if (data.getData() != null) {
                addItem(picked, data.getData(), model);
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                try {
                    File file = PictureFileUtils.saveToCache(appContext, (Bitmap) data.getParcelableExtra("data"));
                    picked.add(media(file.getPath(), "image/jpeg", model));
                } catch (IOException e) {
                    Log.e("PictureSelector", "camera picture not saved", e);
                }
            }
        }
        if (model == null || model.selectionMode != PictureConfig.MULTIPLE) {
            return picked.isEmpty() ? picked : new ArrayList<>(picked.subList(0, 1));
        }
        List<LocalMedia> result = new ArrayList<>(model.selectionMedia);
        result.addAll(picked);
        return result.size() > model.maxSelectNum
                ? new ArrayList<>(result.subList(0, model.maxSelectNum)) : result;
    }

    private static void addItem(List<LocalMedia> picked, Uri uri, PictureSelectionModel model) {
        if (uri == null) {
            return;
        }
        File file;
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            try {
                file = PictureFileUtils.copyToCache(appContext, uri);
            } catch (IOException e) {
                Log.e("PictureSelector", "not readable: " + uri, e);
                return;
            }
        }
        String type = "file".equals(uri.getScheme()) ? null : appContext.getContentResolver().getType(uri);
        if (type == null) {
            String name = file.getName();
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        }
        // The callers pick pictures only.
        picked.add(media(file.getPath(), type != null ? type : "image/jpeg", model));
    }

    private static LocalMedia media(String path, String type, PictureSelectionModel model) {
        return new LocalMedia(path, null, model != null && model.compress ? path : null, type);
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screen) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        activity.startActivity(intent);
    }
}
