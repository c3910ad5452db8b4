/*
 * Drives the course detail screen the way a user reaches it: each app test logs in, taps a row of
 * the home list, then starts the screen the app asked for and waits for its data from the server
 * AppTestCase runs. The helpers read what the views show, including private fields reached by
 * reflection and, through Robolectric shadows, the resource a drawable came from. Tests check the
 * player title and address, the intro text, paging by swipe and by tab, the error toast with the
 * server down, lesson locking, timeline lines on recycled rows, tab widths, adapter rows without a
 * binding, and the player's controls, fullscreen and lifecycle.
 */
package com.velnorix.qinghe;

import static android.view.MotionEvent.obtain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.velnorix.qinghe.binding.CourseDetailBinding;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.adapter.BaseAdapter;
import com.velnorix.qinghe.ui.view.CustomTabLayout;
import com.velnorix.qinghe.ui.view.QingHeVideoPlayer;
import com.velnorix.qinghe.ui.view.TimeLineMarkerView;
import com.velnorix.qinghe.ui.viewholder.ViewHolder;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A course's screen, its lesson list and its player. */
public class CourseTest extends AppTestCase {
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField searches only the given class, so type must be the one that declares the
     * field, for example GSYBaseVideoPlayer for the player's address.
     */
    static Object field(Object object, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    static View lesson(Activity screen, int index) {
        // Lesson index 0 sits at adapter position 1, because position 0 holds a row that is not a
        // lesson.
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(index + 1).itemView;
    }

    static int marker(Activity screen, int index) throws Exception {
        View view = lesson(screen, index).findViewById(R.id.time_line_view);
        // The marker is identified by the resource it was created from, e.g. lesson_lock, not by
        // comparing drawables.
        return shadowOf((Drawable) field(view, TimeLineMarkerView.class, "markerDrawable")).getCreatedFromResId();
    }

    static boolean highlighted(Activity screen, int index) {
        TextView title = lesson(screen, index).findViewById(R.id.text_lesson_title);
        // A lesson counts as current when its title uses the accent color.
        return title.getCurrentTextColor() == app().getResources().getColor(R.color.colorAccent);
    }

    /** Waits for the detail, the passed periods and the first exam. */
    static void loaded(Activity screen) throws Exception {
        RecyclerView lessons = screen.findViewById(R.id.recycler_view);
        // The lesson row and a non-empty exam title arrive from separate replies, so both are
        // awaited.
        waitFor(() -> lessons.findViewHolderForAdapterPosition(1) != null && !text(screen, R.id.tv_exam_title).isEmpty());
    }

    private static String played(QingHeVideoPlayer player) throws Exception {
        // Title text and private address, joined by one space as the assertions expect.
        return player.getTitleTextView().getText() + " " + field(player, GSYBaseVideoPlayer.class, "mUrl");
    }

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailFillsPlayerIntroAndTabs() throws Exception {
        // First user, first course in the home list.
        tapCourse("13800000001", "password1", 0);
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        CourseDetailBinding binding = detail.binding;
        ViewGroup thumb = detail.findViewById(R.id.thumb);
        // The cover is set in the thumb before loading finishes, so it is checked before waiting.
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) thumb.getChildAt(0)).getController().toString()
                .contains("uri=http://img.example/cover/1.jpg"));
        loaded(detail);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        assertEquals("公司简介与文化 http://video.example/qinghe/11.mp4", played(binding.videoPlayer));
        assertEquals("新员工入职培训", text(detail, R.id.tv_name));
        assertEquals("1/3", text(detail, R.id.tv_period));
        assertEquals("面向新员工的入职课程，涵盖公司文化、考勤制度和办公系统。", text(detail, R.id.tv_description));

        View pager = binding.viewPager;
        // In the tab strip the second tab is child 2 and the third is child 4, as the clicks and
        // assertions below use.
        TextView lessonsTab = (TextView) binding.tabLayout.tabStrip.getChildAt(2);
        assertEquals("课时", lessonsTab.getText().toString());
        float x = pager.getWidth() - 10, y = pager.getHeight() / 2f;
        // Actions 0, 2 and 1 are down, move and up. The finger starts 10px from the right edge and
        // moves left in ten steps of x/10, ending at 0; with a width of 480, x is 470 and each
        // step 47px.
        pager.dispatchTouchEvent(obtain(0, 0, 0, x, y, 0)); // a swipe to the left
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(obtain(0, i * 10, 2, x - i * x / 10, y, 0));
        }
        pager.dispatchTouchEvent(obtain(0, 110, 1, 0, y, 0));
        // One swipe advances one page, and the lessons tab follows.
        assertEquals(1, binding.viewPager.getCurrentItem());
        assertTrue(lessonsTab.isSelected());
        // Clicking a tab pages the pager and moves the selection off the previous tab.
        binding.tabLayout.tabStrip.getChildAt(4).performClick();
        assertEquals(2, binding.viewPager.getCurrentItem());
        assertTrue(binding.tabLayout.tabStrip.getChildAt(4).isSelected());
        assertFalse(lessonsTab.isSelected());
    }

    @Test
    public void failedDetailShowsItsMessage() throws Exception {
        tapCourse("13800000001", "password1", 0);
        // The detail screen starts only after the server stops, so its first request fails.
        withServerStopped(() -> {
            CourseDetailActivity detail = next(CourseDetailActivity.class);
            waitFor(() -> app().getString(R.string.network_error).equals(toast()));
            // The failed detail leaves the player without a title.
            assertEquals("", detail.binding.videoPlayer.getTitleTextView().getText().toString());
        });
    }

    @Test
    public void lessonListLocksAndPlaysLessons() throws Exception {
        tapCourse("13800000001", "password1", 0);
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        loaded(detail);
        // For this user the first lesson is complete, the second open and the third locked.
        assertEquals(R.drawable.lesson_complete, marker(detail, 0));
        assertEquals(R.drawable.lesson_unlock, marker(detail, 1));
        assertEquals(R.drawable.lesson_lock, marker(detail, 2));

        // Opening another lesson switches both the video and the exam; the exam title shows when
        // that reply has arrived.
        lesson(detail, 1).performClick();
        waitFor(() -> "考勤与休假制度 试题".equals(text(detail, R.id.tv_exam_title)));
        assertEquals("考勤与休假制度 http://video.example/qinghe/12.mp4", played(detail.binding.videoPlayer));
        assertTrue(highlighted(detail, 1));
        assertFalse(highlighted(detail, 0));

        // A locked lesson only shows a toast: player, highlight and exam stay as they were.
        lesson(detail, 2).performClick();
        idle();
        assertEquals(app().getString(R.string.lesson_lock), toast());
        assertEquals("考勤与休假制度 http://video.example/qinghe/12.mp4", played(detail.binding.videoPlayer));
        assertEquals("考勤与休假制度 试题", text(detail, R.id.tv_exam_title));
    }

    private static Drawable line(View row, String name) throws Exception {
        return (Drawable) field(row.findViewById(R.id.time_line_view), TimeLineMarkerView.class, name);
    }

    @Test
    public void lessonRowsKeepTheirTimelineLines() throws Exception {
        // A short, dense screen, so the list must scroll and rows get reused.
        RuntimeEnvironment.setQualifiers("h360dp-xxhdpi");
        tapCourse("13800000002", "password2", 2);
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        loaded(detail);
        // The layout's 1px line stays 1px on a dense screen.
        assertEquals(1, line(lesson(detail, 0), "endLine").getBounds().width());
        RecyclerView lessons = detail.findViewById(R.id.recycler_view);
        lessons.setItemViewCacheSize(0); // rows scrolled away are rebound to others, as in a long list
        for (int step = 0; step < 30; step++) {
            // Fifteen steps of 50px down, then fifteen back up, checking every visible row after
            // each.
            lessons.scrollBy(0, step < 15 ? 50 : -50);
            idle();
            for (int i = 0; i < lessons.getChildCount(); i++) {
                View row = lessons.getChildAt(i);
                int position = lessons.getChildAdapterPosition(row);
                // Position 0 is not a lesson row and has no timeline.
                if (position > 0) {
                    // The first lesson has no line above it, the last none below.
                    assertEquals(position != 1, line(row, "beginLine") instanceof ColorDrawable);
                    assertEquals(position != 4, line(row, "endLine") instanceof ColorDrawable);
                }
            }
        }
    }

    @Test
    public void pagerTabsShareTheWidth() {
        // With fill width, the tabs divide the layout's width between them.
        CustomTabLayout tabs = new CustomTabLayout(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctl_fill_width, "true").build());
        ViewPager pager = new ViewPager(app());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        tabs.setViewPager(pager);
        tabs.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(44, MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 300, 44);
        // 300px over three pages gives 100px per tab; child 2 is the second tab.
        assertEquals(100, tabs.tabStrip.getChildAt(2).getWidth());
    }

    @Test
    public void listItemsWithoutBindingStillShow() {
        // convert does nothing, so only the adapter's own item view creation is tested; the row
        // must still hold the question number view.
        BaseAdapter<String, ViewHolder> adapter = new BaseAdapter<String, ViewHolder>(R.layout.answer_judge_item) {
            @Override
            protected void convert(ViewHolder helper, String item) {
            }
        };
        adapter.setNewData(Collections.singletonList("1"));
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        list.setAdapter(adapter);
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        assertTrue(list.getChildAt(0).findViewById(R.id.question_num) != null);
    }

    @Test
    public void playerPlaysGoesFullscreenAndCloses() throws Exception {
        tapCourse("13800000001", "password1", 0);
        // Built by hand so the test can drive pause, stop and destroy itself; it is not added to
        // the list closeScreens closes.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        CourseDetailActivity detail = controller.get();
        QingHeVideoPlayer player = detail.binding.videoPlayer;
        loaded(detail);
        View start = player.findViewById(R.id.start);
        // The start button toggles: the first click plays and shows pause, the second pauses and
        // shows play, the third plays again before going fullscreen.
        start.performClick();
        assertEquals(R.drawable.video_pause, icon(start));
        start.performClick();
        assertEquals(R.drawable.video_play, icon(start));
        start.performClick();

        player.getFullscreenButton().performClick();
        ViewGroup content = detail.findViewById(android.R.id.content);
        // Fullscreen adds a second player as child 1 of the content view, carrying the same title.
        assertEquals("公司简介与文化", ((QingHeVideoPlayer) content.getChildAt(1)).getTitleTextView().getText().toString());
        // Back first leaves fullscreen, removing that player, and does not finish the screen.
        detail.onBackPressed();
        assertEquals(1, content.getChildCount());
        assertFalse(detail.isFinishing());
        // The player's own back button finishes the screen.
        player.getBackButton().performClick();
        assertTrue(detail.isFinishing());

        controller.pause();
        // Pausing the screen pauses playback; the thumb stays hidden because playback has started.
        assertEquals(R.drawable.video_play, icon(start));
        View thumb = player.findViewById(R.id.thumb);
        assertEquals(View.INVISIBLE, thumb.getVisibility());
        // Destroying releases the player, which shows the thumb again.
        controller.stop().destroy(); // released: back to the cover
        assertEquals(View.VISIBLE, thumb.getVisibility());
    }
}
