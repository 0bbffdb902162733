/*
 * Chart data point with a label, a color string, a numeric value, display text for that value and
 * a count.
 */
package com.veltedex.ppm.model.shared;

import java.io.Serializable;

public class ChartItem implements Serializable {
    public String name;
    /**颜色*/
    public String color;
    public double value;

    public String valueStr;

    public int count;


}
