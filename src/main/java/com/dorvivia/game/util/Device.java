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
        if (TextUtils.isEmpty(sDeviceUuid)) {
            String uuid = Preferences.system().getString("", DEVICE_ID);
            if (!TextUtils.isEmpty(uuid)) {
                sDeviceUuid = uuid;
            } else {
                String str1 = "35" +
                    Build.BOARD +
                    Build.BRAND +
                    getCupAbi() +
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
                String str2 = "serial";
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        str2 = Build.getSerial();
                    } else {
                        str2 = Build.SERIAL;
                    }
                } catch(Throwable t) {

                }

                String str3 = "androidid";

                try {
                    str3 = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Throwable e) {
                }
                sDeviceUuid = new UUID((long) str1.hashCode(), (long) (str2 + str3).hashCode()).toString();
                Preferences.system().setString(sDeviceUuid, DEVICE_ID);
            }
        }
        return sDeviceUuid;
    }

    private static String getCupAbi() {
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
