/*
 * Sets a drawee view's image from a URL string, skipping null or empty URLs so the view keeps what
 * it showed.
 */
package com.velnorix.qinghe.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageUtils {

    /**
     * 加载图片
     */
    public static void loadImage(SimpleDraweeView draweeView, String url) {
        if (!TextUtils.isEmpty(url)) {
            draweeView.setImageURI(Uri.parse(url));
        }
    }
}
