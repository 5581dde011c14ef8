/*
 * Each call fetches the named file from the Application again, so an instance holds only the name
 * and needs no context.
 */
package com.dorvivia.game.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvivia.game.Constants;

/**
 * One SharedPreferences file of the application. Values come first, keys last.
 */
public final class Preferences {
    private static final String SYSTEM = "com.dorvivia.game.system";

    private final String mName;

    private Preferences(String name) {
        mName = name;
    }

    public static Preferences system() {
        // A new instance per call; all instances for one name use the same file.
        return new Preferences(SYSTEM);
    }

    private SharedPreferences preferences() {
        return Constants.getApplication().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getString(String def, String key) {
        return preferences().getString(key, def);
    }

    public void setString(String value, String key) {
        // apply writes to disk in the background, but a following getString already sees the new
        // value.
        preferences().edit().putString(key, value).apply();
    }
}
