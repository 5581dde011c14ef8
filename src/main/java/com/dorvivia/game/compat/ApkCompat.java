/*
 * Static helpers that read package metadata, either from an APK file on disk through
 * getPackageArchiveInfo or from the running app's own installed package through getPackageInfo.
 * The methods share no state and can be called in any order. Each method catches its own failure,
 * prints the stack trace and returns a fallback instead of throwing: null application info, the
 * package name as label, an empty package name, version code 1, or version name "1.0.0".
 */
package com.dorvivia.game.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class ApkCompat {

    public static ApplicationInfo getApplicationInfo(Context context, File apkFile) {
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package; the
            // field access on the next line then throws NullPointerException, which the catch
            // turns into a null result.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            appInfo = packageInfo.applicationInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    public static String getLabel(Context context) {
        String label = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // labelRes is 0 when the manifest label is a literal string rather than a resource;
            // getString(0) then throws and the catch falls back to the package name.
            int labelRes = applicationInfo.labelRes;
            label = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            label = context.getPackageName();
        }
        return label;
    }

    public final static String getPackageName(Context context            // 上下文
            , File apkFile             // APK文件
    ) {
        // The empty string is what callers get for an unreadable or missing APK, since the null
        // PackageInfo fails on the next field access.
        String packageName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageArchiveInfo(apkFile.getAbsolutePath(),
                            PackageManager.GET_ACTIVITIES
                    );
            packageName = packageInfo.packageName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public final static int getVersionCode(Context context                 // 上下文
            , File apkFile              // APK文件
    ) {
        // Default of 1 is returned when the archive cannot be parsed.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageArchiveInfo(apkFile.getAbsolutePath(),
                            PackageManager.GET_ACTIVITIES
                    );
            versionCode = packageInfo.versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public final static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            // Returns whatever versionCode the installed package declares; the default of 1 only
            // survives if the lookup throws.
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public final static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The default only survives a failed lookup; a package that declares no versionName
            // yields that field's value as it stands, which can be null.
            versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
