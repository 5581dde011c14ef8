/*
 * Checks the small utilities: the SHA-1 and MD5 hex digests of "abc", an AES round trip after
 * AES.init, and that Device.deviceId survives a cleared in-memory cache by reading the id back
 * from shared preferences.
 */
package com.dorvivia.game.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.dorvivia.game.Constants;
import com.dorvivia.game.digest.DigestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void digests() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtils.sha1Hex("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.md5("abc"));
    }

    @Test
    public void aesRoundTrip() {
        // init runs before encryption. Text with non-ASCII characters must round-trip, and input
        // that is not hex makes decrypt return null instead of throwing.
        AES.init("key", "iv");
        String enc = AES.encryptToString("秘密 text");
        assertNotEquals("秘密 text", enc);
        assertEquals("秘密 text", AES.decrypt(enc));
        assertNull(AES.decrypt("not hex"));
    }

    @Test
    public void deviceIdPersists() {
        Context ctx = Constants.getApplication();
        // Clearing the private static cache forces each call to go past memory. The second call
        // must therefore return the id stored in preferences under "deviceId".
        ReflectionHelpers.setStaticField(Device.class, "sDeviceUuid", null);
        String id = Device.deviceId(ctx);
        assertFalse(id.isEmpty());
        ReflectionHelpers.setStaticField(Device.class, "sDeviceUuid", null);
        assertEquals(id, Device.deviceId(ctx));
        assertEquals(id, ctx.getSharedPreferences("com.dorvivia.game.system", 0).getString("deviceId", null));
    }
}
