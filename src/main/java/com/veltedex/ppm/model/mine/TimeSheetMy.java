/*
 * Plain holder for one labelled chart entry: name, value, percentage text, color and size.
 */
package com.veltedex.ppm.model.mine;

public class TimeSheetMy{
	public String name;
	public String value;
	public String percenter;
	public String color;
	public int size;
}
