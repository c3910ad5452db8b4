// Stand-in for GSYVideoPlayer's GSYVideoManager, backFromWindowFull only.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    /** Leaves the fullscreen copy on top of the activity's content, if any. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View top = content.getChildAt(content.getChildCount() - 1);
        if (top instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) top).isIfCurrentIsFullscreen()) {
            ((GSYBaseVideoPlayer) top).clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
