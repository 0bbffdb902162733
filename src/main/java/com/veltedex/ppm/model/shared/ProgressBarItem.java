/*
 * Progress bar segment described only by strings: color, name, percentage text and value, each
 * with a getter and a setter.
 */
package com.veltedex.ppm.model.shared;

public class ProgressBarItem {

    private String color;
    private String name;
    private String percenter;

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getPercenter() {
        return percenter;
    }

    public String getValue() {
        return value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercenter(String percenter) {
        this.percenter = percenter;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Declared last but belongs to the same getter and setter set; like percenter, it is kept as
     * text and never parsed.
     */
    private String value;

}
