// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib), which no registry here
// serves: the media type and selection mode constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Media types, as PictureMimeType.pictureToVideo returns them (case labels in the app). */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** Selection modes, as the callers pass them to selectionMode(int). */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
