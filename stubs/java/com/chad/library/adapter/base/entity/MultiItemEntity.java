// Stand-in for the BRVAH adapter library (com.chad.library): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
