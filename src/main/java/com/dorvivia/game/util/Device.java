/*
 * Produces a device identifier that stays the same across calls and restarts. The first call
 * builds a UUID from hashes of build properties, the serial and the Android ID, then saves it in
 * system preferences. Later calls return the cached static copy or the saved value, so
 * Preferences.system() must be ready before the first call.
 */
package com.dorvivia.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorvivia.game.preference.Preferences;

import java.util.UUID;

public class Device {
    private static String sDeviceUuid;

    @SuppressLint("MissingPermission")
    public static String deviceId(Context context) {
        // The static copy is checked first, so preferences are read only until a value is cached.
        if (TextUtils.isEmpty(sDeviceUuid)) {
            String uuid = Preferences.system().getString("", DEVICE_ID);
            if (!TextUtils.isEmpty(uuid)) {
                sDeviceUuid = uuid;
            } else {
                String buildInfo = "35" +
                    Build.BOARD +
                    Build.BRAND +
                    getCpuAbi() +
                    Build.DEVICE +
                    Build.DISPLAY +
                    Build.HOST +
                    Build.ID +
                    Build.MANUFACTURER +
                    Build.MODEL +
                    Build.PRODUCT +
                    Build.TAGS +
                    Build.TYPE +
                    Build.USER;
                // If reading the serial throws, for example for lack of permission, the error is
                // swallowed and the placeholder text is used instead.
                String serial = "serial";
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        serial = Build.getSerial();
                    } else {
                        serial = Build.SERIAL;
                    }
                } catch(Throwable t) {

                }

                String androidId = "androidid";

                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Throwable e) {
                }
                // Both halves come from 32-bit hashCodes widened to long, so a negative hash such
                // as -1 fills the upper 32 bits with ones.
                sDeviceUuid = new UUID(buildInfo.hashCode(), (serial + androidId).hashCode()).toString();
                Preferences.system().setString(sDeviceUuid, DEVICE_ID);
            }
        }
        return sDeviceUuid;
    }

    /**
     * On Lollipop and later this takes the first, preferred entry of SUPPORTED_ABIS; older
     * versions use the single CPU_ABI field.
     */
    private static String getCpuAbi() {
        String cpuAbi;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cpuAbi = Build.SUPPORTED_ABIS[0];
        } else {
            cpuAbi = Build.CPU_ABI;
        }
        return cpuAbi;
    }
    private static final String DEVICE_ID = "deviceId";
}
