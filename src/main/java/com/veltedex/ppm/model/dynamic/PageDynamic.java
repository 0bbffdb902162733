/*
 * Unread counts for the attention, remind and bulletin sections.
 */
package com.veltedex.ppm.model.dynamic;

public class PageDynamic {
    public int unReadAttention;
    public int unReadRemind;
    public int unReadBullentin; //未读公告数量
}
