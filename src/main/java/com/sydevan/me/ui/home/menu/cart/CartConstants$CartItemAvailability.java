/*
 * Two availability states for a cart item; all() returns both in a new array.
 */
package com.sydevan.me.ui.home.menu.cart;

public enum CartConstants$CartItemAvailability {
    AVAILABLE,
    NOT_AVAILABLE;

    public static CartConstants$CartItemAvailability[] all() {
        return new CartConstants$CartItemAvailability[]{AVAILABLE, NOT_AVAILABLE};
    }
}
