package com.sydevan.me.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sydevan.me.App;

/**
 * The app's main preference store (SharedPreferences, objects kept as Gson JSON).
 */
public class PrefManager {

    private static final String PREF_NAME = "app_preferences";
    private static PrefManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PrefManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance() {
        if (instance == null) {
            instance = new PrefManager(App.getContext());
        }
        return instance;
    }
}
