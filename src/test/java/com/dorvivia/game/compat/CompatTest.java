/*
 * Checks the compat helpers against the Robolectric test application. It covers the package label
 * and version, reading and extracting assets once, a bitmap sized to the window in portrait, a
 * screenshot saved from an activity, and the timestamp and date helpers. The asset test needs an
 * asset a.txt whose text is "hello".
 */
package com.dorvivia.game.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorvivia.game.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    private final Context ctx = Constants.getApplication();

    @Test
    public void apkInfo() {
        assertEquals("xlwy", ApkCompat.getLabel(ctx));
        assertEquals(1, ApkCompat.getVersionCode(ctx));
        assertEquals("1.0.0", ApkCompat.getVersionName(ctx));
    }

    @Test
    public void assets() throws Exception {
        assertEquals("hello", AssetsCompat.read(ctx, "a.txt"));
        // With an empty folder argument, release puts the file straight into the app's "apklibs"
        // directory and returns that File.
        File f = AssetsCompat.release(ctx, "", "a.txt");
        assertEquals(new File(ctx.getDir("apklibs", 0), "a.txt"), f);
        assertEquals("hello", new String(Files.readAllBytes(f.toPath())));
        // After the copy is overwritten, a second release returns the same file without copying
        // again, so an existing file is kept as it is. The first copy must leave no .tmp file
        // behind.
        try (FileWriter w = new FileWriter(f)) { w.write("kept"); }
        assertEquals(f, AssetsCompat.release(ctx, "", "a.txt"));
        assertEquals("kept", new String(Files.readAllBytes(f.toPath())));
        assertFalse(new File(f.getParent(), "a.txt.tmp").exists());
    }

    @Test
    public void bitmapIsPortrait() {
        int w = ResourcesCompat.getWindowWidth(), h = ResourcesCompat.getWindowHeight();
        Bitmap b = BitmapCompat.createBitmap("a", "b");
        // Whatever the window orientation, the shorter side becomes the width and the longer side
        // the height; a window of 800x480 gives a bitmap of 480x800.
        assertEquals(Math.min(w, h), b.getWidth());
        assertEquals(Math.max(w, h), b.getHeight());
    }

    @Test
    public void screenShot() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Boolean[] got = {null};
        BitmapCompat.createScreenShot(a, "t", "d", ok -> got[0] = ok);
        // Up to 30 steps of 100 ms of looper time, about 3 seconds, for the callback to report.
        // The final idle runs any task still queued before the toast text is read.
        for (int i = 0; i < 30 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, got[0]);
        assertEquals("账号密码已经以图片形式保存到你的相册中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dates() {
        // A timestamp in milliseconds and the same instant in seconds must format alike, so
        // convertTimeStamp accepts either unit.
        assertEquals(DateCompat.convertTimeStamp(1700000000000L), DateCompat.convertTimeStamp(1700000000L));
        Calendar c = Calendar.getInstance();
        // today() is in seconds, hence the *1000 here, and must be local midnight of the current
        // day. The three fields are never negative, so a sum of 0 means each one is 0.
        c.setTimeInMillis(DateCompat.today() * 1000);
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
    }
}
