// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib), which no registry here
// serves: the kind of media to pick, and the kind of a picked item's MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Choose mode "pictures only", for openGallery and openCamera. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** PictureConfig.TYPE_VIDEO or TYPE_AUDIO for video/... or audio/..., else TYPE_IMAGE. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
