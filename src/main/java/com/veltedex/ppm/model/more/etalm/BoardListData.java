/*
 * One board column: a status id, a name, a size as text, and the cards under that status.
 */
package com.veltedex.ppm.model.more.etalm;

import java.util.List;

public class BoardListData {
    public String statusID;
    public String statusName;
    public String statusSize;

    public List<BoardItemData> items;
}
