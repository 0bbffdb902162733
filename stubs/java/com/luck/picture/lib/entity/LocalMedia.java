// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), which no registry here serves:
// one picked item, as a file on the device.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;
    private final String compressPath;
    private final String pictureType;

    /**
     * @param cutPath      the cropped copy, or null when not cropped
     * @param compressPath the file to upload when compression was asked for, or null
     * @param pictureType  the MIME type, e.g. image/jpeg
     */
    public LocalMedia(String path, String cutPath, String compressPath, String pictureType) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }
}
