/*
 * Reads the running application's manifest meta-data afresh on every call, with no caching.
 */
package com.dorvivia.game.compat;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorvivia.game.Constants;

public final class MetaCompat {

    public static final class MetaData {
        /**
         * The application's manifest meta-data value as text, def when the key is absent or the
         * package cannot be read.
         */
        public static String get(String key, String def) {
            try {
                Application application = Constants.getApplication();
                // GET_META_DATA is needed; without it metaData is left null.
                Bundle metaData = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // metaData is null when the manifest declares no meta-data at all, which leads to
                // def.
                Object value = metaData == null ? null : metaData.get(key);
                if (value != null) {
                    // The Bundle holds whatever type the manifest value parsed to, e.g. a number
                    // 10 comes back as "10".
                    return String.valueOf(value);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return def;
        }
    }
}
