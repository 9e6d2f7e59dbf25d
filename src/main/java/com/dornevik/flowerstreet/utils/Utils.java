/*
 * Adjusts an activity's window. It adds the translucent-status and fullscreen flags on request,
 * sets the status bar colour from a colour resource on Lollipop and later, and on Marshmallow and
 * later toggles the light-status-bar flag that gives dark status icons.
 */
package com.dornevik.flowerstreet.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Utils {

    /**
     * Flags are only added here, never cleared, so passing false leaves an earlier setting in
     * place.
     */
    public static void configureWindow(Activity activity, boolean translucentStatus, boolean fullScreen) {
        Window window = activity.getWindow();
        if (translucentStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setStatusBarMode(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the current visibility flags, so only the light-status-bar bit changes
            // and every other set flag stays.
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
