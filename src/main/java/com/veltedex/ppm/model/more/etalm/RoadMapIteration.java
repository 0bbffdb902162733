/*
 * One iteration row in the road map list. getItemType returns 1, so a multi-type adapter can tell
 * it apart from release rows, which return 0.
 */
package com.veltedex.ppm.model.more.etalm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoadMapIteration implements MultiItemEntity {
    public String springID;
    public String springName;
    public String springTime;
    public String springIcon;
    public String springCount;

    @Override public int getItemType() {
        return 1;
    }
}
