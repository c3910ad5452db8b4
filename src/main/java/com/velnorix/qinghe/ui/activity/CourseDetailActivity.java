/*
 * Plays a course's lesson videos in a player above three tabs (intro, lessons, exam), starting
 * from a course passed in the launching intent. loadData requests the full course, and the
 * CourseModel handler turns its periods into the player's playlist, fills the intro description,
 * and then posts CourseLoadedEvent. A ValueHolder event plays the period at the static
 * selectedPeriodIndex, and the player's onPrepared callback copies that index into the lesson
 * list's selection. The two static fields are shared by every instance and reset to 0 in
 * onDestroy. The other player callbacks switch the back button, title and screen orientation as
 * the player enters and leaves fullscreen.
 */
package com.velnorix.qinghe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.CourseDetailBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.CourseModel;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.PeriodsModel;
import com.velnorix.qinghe.ui.adapter.TabsPagerAdapter;
import com.velnorix.qinghe.ui.fragment.CourseInfoFragment;
import com.velnorix.qinghe.ui.fragment.ExamFragment;
import com.velnorix.qinghe.ui.fragment.LessonListFragment;
import com.velnorix.qinghe.ui.holder.CourseLoadedEvent;
import com.velnorix.qinghe.ui.holder.ValueHolder;
import com.velnorix.qinghe.ui.view.CustomTabLayout;
import com.velnorix.qinghe.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CourseDetailActivity extends BaseActivity implements VideoAllCallBack {

    /**
     * Index order must match the fragments array built in initViews (intro, lessons, exam) and the
     * tab loop's bound of 3.
     */
    private static final String[] tabTitles = {"介绍", "课时", "试题"};

    public CourseDetailBinding binding;
    public CourseModel course;
    public List<PeriodsModel> periods;

    public static int lastPlayPosition;
    /**
     * Read by the ValueHolder handler and by onPrepared(). Set this before posting ValueHolder, because
     * the event's own value is not used.
     */
    public static int selectedPeriodIndex;

    private OrientationUtils orientationUtils;
    private boolean videoStarted;

    private CourseInfoFragment introFragment;
    private LessonListFragment lessonsFragment;

    /**
     * The model goes under the "course" key that initViews reads back, and initViews dereferences
     * its cover, so it must not be null.
     */
    public static void start(Activity activity, CourseModel model) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("course", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected final void setupStatusBar() {
        // 设置状态栏颜色为黑色
        StatusBarUtil.setColor(this, Color.BLACK);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.course_detail_activity);

        course = getIntent().getParcelableExtra("course");
        SimpleDraweeView imageView = new SimpleDraweeView(this);
        // A course whose mCover or its URL is null throws here before any view is set up.
        imageView.setImageURI(Uri.parse(course.mCover.mUrl));
        binding.videoPlayer.setThumbImageView(imageView);
        binding.videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        binding.videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);

        // 外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, binding.videoPlayer);
        // 初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        GSYVideoType.setShowType(4);
        binding.videoPlayer.setThumbPlay(true);
        binding.videoPlayer.setRotateViewAuto(false);
        binding.videoPlayer.setLockLand(false);
        binding.videoPlayer.setShowFullAnimation(false);
        //是否可以滑动调整
        binding.videoPlayer.setIsTouchWiget(false);
        // Swipe gestures are off in the normal view and on only in fullscreen.
        binding.videoPlayer.setIsTouchWigetFull(true);
        //设置全屏按键功能
        binding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates only when the screen is not already landscape; the window fullscreen
                // call below runs on every click, hiding both the action bar and the status bar.
                if (orientationUtils.getIsLand() != 1) {
                    //直接横屏
                    orientationUtils.resolveByClick();
                }
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                binding.videoPlayer.startWindowFullscreen(CourseDetailActivity.this, true, true);
            }
        });

        // Routes the player's lifecycle to onPrepared, onStartPrepared, onAutoComplete and the
        // fullscreen methods below.
        binding.videoPlayer.setVideoAllCallBack(this);

        // Both fragments are kept in fields because onEvent(CourseModel) writes into
        // introFragment.binding and onPrepared writes into lessonsFragment.adapter.
        introFragment = CourseInfoFragment.newInstance(course);
        lessonsFragment = LessonListFragment.newInstance();
        Fragment[] fragments = new Fragment[]{introFragment, lessonsFragment, ExamFragment.newInstance()
        };
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager);
        // A limit of 3 with three pages keeps every page alive, so no fragment is destroyed when
        // the user swipes away from it.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setOnTabSelectedListener(new CustomTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });
        //替换标签
        for (int i = 0; i < 3; i++) {
            View tab = getLayoutInflater().inflate(R.layout.common_tab_item, null);
            TextView title = tab.findViewById(R.id.title);
            title.setText(tabTitles[i]);
            CustomTabLayout tabLayout = binding.tabLayout;
            tab.setOnClickListener(tabLayout.tabClickListener);
            // The tag is the tab index boxed as an Integer, set beside the tab layout's own click
            // listener.
            tab.setTag(Integer.valueOf(i));
            tabLayout.tabStrip.removeViewAt(i * 2);
            // With fillWidth each tab gets weight 1 and an equal share of the width; otherwise it
            // wraps its text.
            LinearLayout.LayoutParams params = tabLayout.fillWidth
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            // The new view would otherwise lose the selected state the replaced tab had.
            if (i == tabLayout.selectedPosition) {
                tab.setSelected(true);
            }
            tabLayout.tabStrip.addView(tab, i * 2, params);
        }
        binding.viewPager.setCurrentItem(0);

    }

    @Override
    protected final void loadData() {
        ApiClient apiClient = CustomApplication.getApiClient();
        // The response is not read here; this activity gets data only through its @Subscribe
        // handlers.
        Call call = apiClient.apiService.getCourse(course.mId);
        call.enqueue(apiClient.new ResponseCallback<>());
    }

    @Subscribe
    public void onEvent(CourseModel course) {
        // The loaded course replaces the one from the intent, and its mPeriods must be non-null
        // for the loop below.
        this.course = course;
        periods = this.course.mPeriods;
        //构建播放视频列表
        List<GSYVideoModel> urls = new ArrayList<>();
        // One playlist entry per period, in the same order, so an index into periods is also an
        // index into the playlist; with 3 periods, index 2 is the third video.
        for (int i = 0; i < periods.size(); i++) {
            urls.add(new GSYVideoModel(periods.get(i).mVideo, periods.get(i).mName));
        }
        binding.videoPlayer.setUpPlaylist(urls, false, 0, new HashMap(), true);

        // Depends on introFragment's binding already existing when this event arrives.
        introFragment.binding.description.setText(this.course.mDescription);
        // Posted last, so subscribers reacting to it see the new course and periods already
        // stored.
        EventBus.getDefault().post(new CourseLoadedEvent());
    }

    @Subscribe
    public void onEvent(ValueHolder event) {
        // playAt takes a position in the playlist built in onEvent(CourseModel).
        binding.videoPlayer.playAt(selectedPeriodIndex);
    }

    @Subscribe
    public void onEvent(ErrorModel error) {
        ToastUtils.showToast(error.getMessage());
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // When backFromWindowFull returns true, the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getCurrentPlayer pauses whichever player is active, fullscreen or inline.
        binding.videoPlayer.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics makes the next course opened start from period 0.
        lastPlayPosition = 0;
        selectedPeriodIndex = 0;
        // Only onStartPrepared() sets videoStarted, so release is skipped if it never ran.
        if (videoStarted) {
            // Calls release only when onStartPrepared has run.
            binding.videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    // 同步课时列表的选中项
    @Override
    public final void onPrepared() {
        lessonsFragment.adapter.selectedPosition = selectedPeriodIndex;
        // A full refresh redraws both the previously selected row and the new one.
        lessonsFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStartPrepared() {
        // This flag is what lets onDestroy release the player; the back button also appears once
        // preparation starts.
        videoStarted = true;
        binding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);

    }

    @Override
    public final void onAutoComplete() {
        // Leaves fullscreen through onBackPressed; if backFromWindowFull returns false there, the
        // activity itself goes back.
        if (binding.videoPlayer.isIfCurrentIsFullscreen()) {
            onBackPressed();
        }
    }

    // 显示返回键和标题
    @Override
    public final void onEnterFullscreen() {
        binding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        binding.videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

    }

    @Override
    public final void onQuitFullscreen() {
        // 退出全屏
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // The title is hidden again as set in initViews, while the back button stays visible.
        binding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        binding.videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
    }

}
