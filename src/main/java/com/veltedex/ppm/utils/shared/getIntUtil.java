package com.veltedex.ppm.utils.shared;

/**
 * 取整
 */
public class getIntUtil {

    /**
     * 向上取整：25.0 得 25，74.2 得 75
     */
    public static int ceilInt(double value) {
        return (int) Math.ceil(value);
    }
}
