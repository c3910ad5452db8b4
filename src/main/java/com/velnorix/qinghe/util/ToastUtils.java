/*
 * Shows short toasts on the application context and converts dip values to pixels.
 */
package com.velnorix.qinghe.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.Toast;

import com.velnorix.qinghe.CustomApplication;

public final class ToastUtils {
    public static void showToast(final String message) {
        final Toast t = Toast.makeText(CustomApplication.getInstance(), "", Toast.LENGTH_SHORT);
        t.setText(message);
        t.show();
    }

    public static void showToast(final int messageId) {
        final Toast t = Toast.makeText(CustomApplication.getInstance(), "", Toast.LENGTH_SHORT);
        t.setText(messageId);
        t.show();
    }

    /**
     * Uses the system display metrics and rounds the result: 10 dip at density 1.5 gives 15.
     */
    public static int dipToPx(float dipValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, Resources
                .getSystem().getDisplayMetrics()));
    }
}
