// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib), which no registry
// here serves: the option chain of a pick, ended by forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick goes to the system: the gallery is an ACTION_GET_CONTENT chooser, the camera an
 * ACTION_IMAGE_CAPTURE, each started for result from the caller's activity with the caller's
 * request code. The options that shape the library's own picker, crop and preview screens have
 * nothing to act on there and return the model unchanged. The ones kept are read by
 * PictureSelector.obtainMultipleResult when the result comes back.
 */
public class PictureSelectionModel {
    /** The model of the pick last started; its result is the next one to arrive. */
    static PictureSelectionModel started;

    private final Activity activity;
    private final boolean camera;
    private final int chooseMode;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean compress;
    List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, boolean camera, int chooseMode) {
        this.activity = activity;
        this.camera = camera;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** No item is shrunk: the compressed path is the picked file itself. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** The items already chosen; in multiple mode the result keeps them ahead of the new ones. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // Without EXTRA_OUTPUT the camera returns its picture as the Bitmap extra "data".
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(chooseMode == PictureConfig.TYPE_VIDEO ? "video/*"
                    : chooseMode == PictureConfig.TYPE_AUDIO ? "audio/*"
                    : chooseMode == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        started = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
