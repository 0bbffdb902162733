/*
 * One filter option with a name, an int id and a selection flag; it can hold child options in
 * sons, forming a tree.
 */
package com.veltedex.ppm.model.more.etalm;

import java.util.List;

/**
 * 第一个Filter
 */

public class UserStoryFilter {
    public String name;
    public int idStr;
    //显示用
    public boolean isSelect;
    //当前层级下的子级
    public List<UserStoryFilter> sons;


    public UserStoryFilter() {
    }

    public UserStoryFilter(String name, int idStr) {
        this.name = name;
        this.idStr = idStr;
    }

    public int getIdStr() {
        return idStr;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIdStr(int idStr) {
        this.idStr = idStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
