// Stand-in for GSYVideoPlayer's VideoAllCallBack, with the no-arg methods its implementer keeps.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The video is prepared. */
    void onPrepared();

    /** Preparing starts. */
    void onStartPrepared();

    /** Playback completed. */
    void onAutoComplete();

    /** The player went fullscreen. */
    void onEnterFullscreen();

    /** The player came back from fullscreen. */
    void onQuitFullscreen();
}
