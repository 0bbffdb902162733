/*
 * One chart point or slice: its label, y values as strings, color, slice flag, size, id and
 * description.
 */
package com.veltedex.ppm.model.mine;

public class HighChartData {
	public String name;
	public String y;
	public String y1;
	public String color;
	public boolean sliced;
	public String size;
	public String id;
	public String valueDesc;
}
