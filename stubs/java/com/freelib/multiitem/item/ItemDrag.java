// Stand-in for the freelib multi-item library (com.freelib.multiitem): what an item allows while it
// is dragged on the board.
package com.freelib.multiitem.item;

public interface ItemDrag {
    boolean isCanMove();

    boolean isCanChangeRecycler();

    boolean isCanDrag();
}
