/*
 * One Serializable detail row with up to three text cells, an int color for the second cell and a
 * flag that shows or hides an icon.
 */
package com.veltedex.ppm.model.project;

import java.io.Serializable;

public class ProjectDetailItem implements Serializable {
    /**
     * Held as an int rather than as a color string, unlike the color fields in the other project
     * models.
     */
    public int colorSecond;
    //专业信息
    public String strFirst;
    //专业信息
    public String strSecond;
    //项目状态
    public String strThird;
    public boolean showIcon;

    public int getColorSecond() {
        return colorSecond;
    }

    public String getStrFirst() {
        return strFirst;
    }

    public String getStrSecond() {
        return strSecond;
    }

    public String getStrThird() {
        return strThird;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setColorSecond(int colorSecond) {
        this.colorSecond = colorSecond;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setStrFirst(String strFirst) {
        this.strFirst = strFirst;
    }

    public void setStrSecond(String strSecond) {
        this.strSecond = strSecond;
    }

    public void setStrThird(String strThird) {
        this.strThird = strThird;
    }
}
