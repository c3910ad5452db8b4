// Stand-in for StatusBarUtil (the shrunk build calls it com.b.a.b): setColor(Activity, int) as a().
package com.b.a;

import android.app.Activity;
import android.os.Build;

public class b {
    /** Sets the status bar colour (API 21 and up; older versions keep theirs). */
    public static void a(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
