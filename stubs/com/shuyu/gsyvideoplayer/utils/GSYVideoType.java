// Stand-in for GSYVideoPlayer's GSYVideoType: keeps the show type (nothing is rendered).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}
