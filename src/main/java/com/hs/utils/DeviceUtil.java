/*
 * Reports two device facts: whether the installed app carries the debuggable flag, and the full
 * physical screen size in pixels.
 */
package com.hs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.util.Size;

public class DeviceUtil {
    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The whole screen's width and height in pixels.
     */
    public static Size getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, system bars included, whereas getMetrics may
        // leave out space taken by decorations such as a navigation bar.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
