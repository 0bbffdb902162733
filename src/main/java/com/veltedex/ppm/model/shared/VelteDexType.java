/*
 * Process-wide selector among the VELTEDEX_* values, kept in one static int with static accessors.
 */
package com.veltedex.ppm.model.shared;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VelteDexType {
    /**
     * Process-wide static value; until set it reads 0, which equals VELTEDEX_PPM.
     */
    public static int veltedexType;

    public final static int VELTEDEX_PPM = 0;
    public final static int VELTEDEX_ALM = 1;
    public final static int VELTEDEX_SRM = 2;
    public final static int VELTEDEX_CRM = 3;
    public final static int VELTEDEX_KM = 4;
    public final static int VELTEDEX_ADMIN = 5;

    public static int getVelteDexType() {
        return veltedexType;
    }

    /**
     * Accepts any int without checking it against the six constants.
     */
    public static void setVelteDexType(int veltedexType) {
        VelteDexType.veltedexType = veltedexType;
    }

    /**
     * Source retention means the compiler drops this annotation, and it is not applied to any
     * element in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VelteDexTypeDef {

    }
}
