/*
 * Sends every message to the Android log at error level under the given tag.
 */
package com.dornevik.flowerstreet.utils;

import android.util.Log;

public class LogsUtil {

    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }
}
