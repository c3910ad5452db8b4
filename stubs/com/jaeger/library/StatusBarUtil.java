// Stand-in for StatusBarUtil: setColor(Activity, int) only.
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {
    /** Sets the status bar colour (API 21 and up; older versions keep theirs). */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
