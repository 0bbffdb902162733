/*
 * Top-level expandable release row whose children are RoadMapIteration rows.
 */
package com.veltedex.ppm.model.more.etalm;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RoadMapRelease extends AbstractExpandableItem<RoadMapIteration> implements MultiItemEntity {
    public String releaseID;
    public String name;
    public String releaseTime;
    public String releaseIcon;
    public int count;
    /**
     * items is a plain field; nothing in this class adds it to the expandable sub-items.
     */
    public List<RoadMapIteration> items;

    public boolean leftIcon;

    @Override public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks the release as the outermost expandable level.
     */
    @Override public int getLevel() {
        return 0;
    }
}
