/*
 * Menu entry with id, name, order, count, description and image; the constructor fills only id and
 * name.
 */
package com.veltedex.ppm.model.shared;

public class MenusItem {

    public MenusItem(int id, String name){
        this.id = id;
        this.name = name;
    }

    public int seq;
    public int count;
    public String desc;
    public String name;
    public String image;
    public int id;

}
