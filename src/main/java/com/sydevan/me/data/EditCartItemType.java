/*
 * The three kinds of cart item edit: a quantity change, an item removal or a customization change.
 */
package com.sydevan.me.data;

public enum EditCartItemType {
    QUANTITY_CHANGE, ITEM_REMOVED, CUSTOMIZATION_CHANGED
}
