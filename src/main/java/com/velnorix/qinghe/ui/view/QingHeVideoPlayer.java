/*
 * Video player built on GSYVideoPlayer's standard player that keeps a playlist and the index of
 * the entry being played. setUpPlaylist loads one entry and shows its title, and playAt moves to
 * another index and starts playback. cloneParams carries the list and index across when the
 * library swaps players for fullscreen, so the title can be set from the current entry in both
 * directions.
 */
package com.velnorix.qinghe.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.velnorix.qinghe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QingHeVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Index into playList of the entry currently set up. Every title lookup reads
     * playList.get(position), so it must stay within the list.
     */
    protected int position;    //	当前第几个视频

    protected List<GSYVideoModel> playList = new ArrayList<>();  //	播放集合

    public QingHeVideoPlayer(Context context) {
        super(context);
    }

    public QingHeVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QingHeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置播放集合
     */
    public final boolean setUpPlaylist(List<GSYVideoModel> playList, boolean cacheWithPlay, int position,
                                 Map<String, String> headData, boolean changeState) {
        // The list, index and headers are stored before setUp so playAt can reuse them later;
        // playList.get throws if position is outside the list.
        this.playList = playList;
        this.position = position;
        this.mMapHeadData = headData;
        GSYVideoModel meta = playList.get(position);
        boolean set = setUp(meta.getUrl(), cacheWithPlay, null, meta.getTitle(), changeState);
        //配置播放地址
        if (!TextUtils.isEmpty(meta.getTitle())) { //	改变标题
            mTitleTextView.setText(meta.getTitle());
        }
        return set;
    }

    /**
     * 切换播放器时复制播放集合与位置
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both players must be QingHeVideoPlayer or the casts throw. Only the list reference is
        // copied, so both players share one list.
        QingHeVideoPlayer sf = (QingHeVideoPlayer) from;
        QingHeVideoPlayer st = (QingHeVideoPlayer) to;
        st.position = sf.position;
        st.playList = sf.playList;
    }


    /**
     * 开始全屏播放
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player != null) {
            QingHeVideoPlayer gsyListVideoPlayer = (QingHeVideoPlayer) player;
            // The fullscreen player already received the list and index through cloneParams; its
            // title is set here from this player's current entry.
            GSYVideoModel meta = playList.get(position);
            if (!TextUtils.isEmpty(meta.getTitle())) gsyListVideoPlayer.mTitleTextView
                    .setText(meta.getTitle());
        }
        return player;
    }

    /**
     * 退出全屏的回调
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            GSYVideoModel meta = playList.get(position);
            if (!TextUtils.isEmpty(meta.getTitle())) mTitleTextView.setText(meta.getTitle());
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    /**
     * 	指定播放
     */
    public final void playAt(int index) {
        this.position = index;
        GSYVideoModel meta = playList.get(this.position);
        // Resets the saved view-change time, then reuses the cache flag and headers from the last
        // setup and passes changeState false before startPlayLogic begins playback.
        mSaveChangeViewTIme = 0;
        setUpPlaylist(this.playList, mCache, this.position, mMapHeadData, false); 	//	配置播放地址
        if (!TextUtils.isEmpty(meta.getTitle())) { //	改变标题
            mTitleTextView.setText(meta.getTitle());
        }
        startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.qinghe_video_layout_normal;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The back button finishes the host only outside fullscreen, and mContext must be an
        // Activity for the cast to succeed.
        if (id == R.id.back) {
            if(!isIfCurrentIsFullscreen()) {
                ((Activity) mContext).finish();
            }
        }
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Shows the pause icon while mCurrentState is 2 and the play icon in every other
            // state.
            if (mCurrentState == 2) {
                imageView.setImageResource(R.drawable.video_pause);
            } else {
                imageView.setImageResource(R.drawable.video_play);
            }
        }
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_shrink;
    }

    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
        // After the library applies the state, state 0 hides the top container, state 6 resets
        // through initUIState, and states 1 and 3 force the start button visible.
        if (state == 0) {
            setViewShowState(mTopContainer, INVISIBLE);
        } else if(state == 6) {
            initUIState();
        } else if(state == 1) {
            setViewShowState(mStartButton, VISIBLE);
        }else if(state == 3) {
            setViewShowState(mStartButton, VISIBLE);
        }
    }
}
