/*
 * A bulletin plus the IDs of its previous and next bulletins, held as strings.
 */
package com.veltedex.ppm.model.dynamic;

import java.io.Serializable;

public class BulletinDetails implements Serializable{
    /**
     * 首页公告详情的前一个 和 后一个
     */
    public Bulletin bulletin;
    public String preID;
    public String nextID;
}
