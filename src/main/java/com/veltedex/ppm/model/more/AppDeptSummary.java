/*
 * Holds one department as the app shows it: a numeric id, a name, a list of PicInfo pictures and a
 * list of MenusItem entries. Its setters store the given references directly, with no checks or
 * copies.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.model.shared.MenusItem;

import java.util.List;

public class AppDeptSummary {
    private int id;
    private String name;
    private List<PicInfo> pics;
    private List<MenusItem> menus;

    public int getId() {
        return id;
    }

    public List<MenusItem> getMenus() {
        return menus;
    }

    public String getName() {
        return name;
    }

    public List<PicInfo> getPics() {
        return pics;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenus(List<MenusItem> menus) {
        this.menus = menus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(List<PicInfo> pics) {
        this.pics = pics;
    }
}
