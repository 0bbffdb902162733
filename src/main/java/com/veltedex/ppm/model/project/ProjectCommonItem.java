/*
 * One row of the project header list, shown through a multi-type adapter; getItemType returns
 * whatever setItemType stored. A row can carry a name and key, actual and planned values with
 * their unit and comparison text, a color, a percentage and a list of progress bars.
 */
package com.veltedex.ppm.model.project;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltedex.ppm.model.shared.ProgressBarItem;

import java.util.List;

public class ProjectCommonItem implements MultiItemEntity {
   //实际值和计划值比较
    private String bottomDescription;
    //颜色
    private String color;
    //实际值
    private String count;
    /**
     * Defaults to 0, so a row built without setItemType uses type 0.
     */
    private int itemType;
    /**
     * Stays null unless setItems is called.
     */
    private List<ProgressBarItem> items;
    //key-value类型集
    private String key;
    private String name;
    /**
     * Like count and total, it is held as text, so callers must parse it before doing any
     * arithmetic or color handling.
     */
    private String progressBarPercentage;
    //计划值
    private String total;
    //单位  如实际预算/计划预算
    private String unit;


    public String getBottomDescription() {
        return bottomDescription;
    }

    public String getColor() {
        return color;
    }

    public String getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<ProgressBarItem> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getProgressBarPercentage() {
        return progressBarPercentage;
    }

    public String getTotal() {
        return total;
    }

    public String getUnit() {
        return unit;
    }

    public void setBottomDescription(String bottomDescription) {
        this.bottomDescription = bottomDescription;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItems(List<ProgressBarItem> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgressBarPercentage(String progressBarPercentage) {
        this.progressBarPercentage = progressBarPercentage;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
