// Stand-in for GSYVideoPlayer's VideoAllCallBack (the shrunk build calls it com.shuyu.gsyvideoplayer.b.g), with the no-arg methods its implementer keeps.
package com.shuyu.gsyvideoplayer.b;

public interface g {
    /** The video is prepared (onPrepared). */
    void f_();

    /** Preparing starts (onStartPrepared). */
    void b();

    /** Playback completed (onAutoComplete). */
    void c();

    /** The player went fullscreen (onEnterFullscreen). */
    void g_();

    /** The player came back from fullscreen (onQuitFullscreen). */
    void h_();
}
