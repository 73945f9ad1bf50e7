/*
 * TypeToken subclass that keeps List<String> available at runtime for Gson.
 */
package com.sydevan.me.data.preference;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PrefManager$21 extends TypeToken<List<String>> {
}
