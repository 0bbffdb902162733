/*
 * Pairs a named application group with its list of MenusItem entries. setMenus stores the list
 * reference itself, so later changes to that list show through getMenus.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.model.shared.MenusItem;

import java.util.List;

public class ApplicationEntriesBean {
    private List<MenusItem> menus;
    private String name;

    public List<MenusItem> getMenus() {
        return menus;
    }

    public String getName() {
        return name;
    }

    public void setMenus(List<MenusItem> menus) {
        this.menus = menus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
