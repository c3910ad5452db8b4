// Stand-in for GSYVideoPlayer's GSYVideoType: the show type setting (nothing is rendered).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Nothing is rendered, so the show type has no effect. */
    public static void setShowType(int type) {
    }
}
