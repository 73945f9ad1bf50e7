/*
 * Gson TypeToken subclass that captures List<CustomizationDetail>, so the element type survives
 * erasure.
 */
package com.sydevan.me.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;

class Converters$1 extends TypeToken<List<CustomizationDetail>> {
    public Converters$1() {}
}
