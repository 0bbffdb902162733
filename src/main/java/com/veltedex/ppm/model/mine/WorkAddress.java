/*
 * Work location with a numeric ID and a display name.
 */
package com.veltedex.ppm.model.mine;

/**
 * 工作地点
 */
public class WorkAddress {
    public int id;
    public String name;
}
