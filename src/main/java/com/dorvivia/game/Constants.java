/*
 * Lets any SDK code reach the process's Application with no stored context, and reads the publish
 * and channel hosts from manifest meta-data; an absent host reads as an empty string.
 */
package com.dorvivia.game;

import android.app.Application;

import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.reflect.Reflect;

/**
 * The running application and the server roots, read from the manifest meta-data.
 */
public final class Constants {

    /**
     * Needs no set-up call: the framework's ActivityThread knows the application of the process.
     */
    public static Application getApplication() {
        // ActivityThread is a hidden framework class, so it is reached by name through Reflect.
        return Reflect.on("android.app.ActivityThread").call("currentApplication").get();
    }

    public static final class Publish {
        public static final String HOST = "com.dorvivia.game.publish.host";

        public static String getHost() {
            return MetaCompat.MetaData.get(HOST, "");
        }
    }

    public static final class Channel {
        public static final String HOST = "com.dorvivia.game.channel.host";

        public static String getHost() {
            return MetaCompat.MetaData.get(HOST, "");
        }
    }
}
