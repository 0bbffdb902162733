// Stand-in for the freelib multi-item library (com.freelib.multiitem): the base class of an item
// shown on its drag board. The app's subclass carries all of the data, so it holds nothing itself.
package com.freelib.multiitem.item;

public class BaseItemData {
}
