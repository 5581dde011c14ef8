/*
 * Gives the test its Unity side: startServer binds the stub server to the port of the publish
 * host, and skip and await walk the log lines tagged Unity with the shared cursor sRead, so each
 * await returns the next message not yet returned.
 */
package com.lanlavo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvivia.game.Constants;
import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.List;

import stubs.GameServer;

/**
 * Test side of Unity: starts the server stand-in where the manifest points, and reads what
 * reached UnityPlayer.UnitySendMessage.
 */
public final class Unity {
    /**
     * Index of the next unread Unity log line.
     */
    private static int sRead;

    public static void startServer() throws Exception {
        GameServer.start(URI.create(Constants.Publish.getHost()).getPort());
    }

    /** Forgets the messages so far; the next await sees only later ones. */
    public static void skip() {
        sRead = ShadowLog.getLogsForTag(UnityPlayer.TAG).size();
    }

    /**
     * Idles the main looper until a callback reaches Unity, and returns "Method(payload)".
     */
    public static String await() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            // A log shorter than the cursor has been cleared, so reading restarts from its first
            // line.
            if (logs.size() < sRead) {
                sRead = 0;
            }
            if (logs.size() > sRead) {
                // Strips the game-object prefix, so "Global.M(p)" gives "M(p)".
                return logs.get(sRead++).msg.substring("Global.".length());
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no Unity callback");
    }
}
