// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the layout and which views show in each state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.velnorix.qinghe.R;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Returns an app layout here, whereas the library's player inflates its own standard
        // layout.
        return R.layout.qinghe_video_layout_normal;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void updateStartImage() {
        ((ImageView) mStartButton).setImageResource(mCurrentState == 2 ? R.drawable.video_pause : R.drawable.video_play);
    }

    /** The thumb covers the (empty) surface until playing starts; the start button hides while preparing. */
    @Override
    protected void resolveUIState(int state) {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mThumbImageViewLayout, state == 0 || state == 6 ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, state == 1 ? INVISIBLE : VISIBLE);
    }

    protected void initUIState() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
