/*
 * Lists six pop-up kinds as enum constants; the empty constructor adds nothing.
 */
package com.sydevan.me.util;

public enum PopUpType {
    CONCERN_POP_UP,
    PRE_PAYMENT_LOADER,
    SUCCESS,
    FAILURE,
    LOADING_SCREEN,
    CONCERN_POP_SAVED_CARD;

    PopUpType() {
    }
}
