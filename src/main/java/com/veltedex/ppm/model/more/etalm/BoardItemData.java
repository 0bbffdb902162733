/*
 * One card on a task board, carrying display text and permission flags. It also carries three drag
 * flags, which the ItemDrag interface reads through isCanMove, isCanChangeRecycler and isCanDrag.
 */
package com.veltedex.ppm.model.more.etalm;

import com.freelib.multiitem.item.BaseItemData;
import com.freelib.multiitem.item.ItemDrag;

public class BoardItemData extends BaseItemData implements ItemDrag {
    public String itemID;

    public String name;

    public String responser;

    public String totalHour;

    public String color;

    public boolean canEdit;
    public String schemaID;
    public String status;
    public boolean canDelete;
    public boolean last;
    public boolean canMove;


    /**
     * These three flags start true, so cards built with the five-argument constructor can move,
     * change list and be dragged.
     */
    private boolean isCanMove = true;
    private boolean isCanChangeRecycler = true;
    private boolean isCanDrag = true;

    public BoardItemData(String name, String responser, String totalHour, String itemID, String color) {
        this.name = name;
        this.responser = responser;
        this.totalHour = totalHour;
        this.itemID = itemID;
        this.color = color;
    }

    /**
     * Sets only the drag flags and leaves every display field null.
     */
    public BoardItemData(boolean isCanMove, boolean isCanChangeRecycler, boolean isCanDrag) {
        this.isCanMove = isCanMove;
        this.isCanChangeRecycler = isCanChangeRecycler;
        this.isCanDrag = isCanDrag;
    }

    @Override
    public boolean isCanChangeRecycler() {
        return isCanChangeRecycler;
    }

    @Override public boolean isCanDrag() {
        return isCanDrag;
    }

    /**
     * Reports the private flag written by setCanMove, not the public canMove field.
     */
    @Override public boolean isCanMove() {
        return isCanMove;
    }

    public void setCanChangeRecycler(boolean canChangeRecycler) {
        isCanChangeRecycler = canChangeRecycler;
    }

    public void setCanDrag(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }
}
