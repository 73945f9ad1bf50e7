/*
 * Declares the two constants SELF and OTHER; the empty constructor adds nothing.
 */
package com.sydevan.me.util;

public enum OrderConstants$TrackOrderFor {
    SELF,
    OTHER;

    OrderConstants$TrackOrderFor(){}
}
