/*
 * Reads the app's own version code from the package manager, returning 0 if the package is not
 * found, and the device's ANDROID_ID from secure settings.
 */
package com.dornevik.flowerstreet.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class MobileInfoUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
