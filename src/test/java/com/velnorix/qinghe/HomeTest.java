/*
 * Checks the home screen, with user 1 logged in before each test. It covers the learning tab's
 * course list with its progress text and refresh, the offline and server-error states, the bottom
 * navigation that shows and hides two tagged fragments, and the me tab. Helpers find a fragment by
 * its tag and take the data binding of its view. openList launches HomeActivity, stores it in home
 * and waits until the swipe spinner stops, so rows are read only after the list has loaded. The
 * home field is shared by the helpers and must be set before fragment, tab or tap are used.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velnorix.qinghe.binding.HomeBinding;
import com.velnorix.qinghe.binding.LearningFragmentBinding;
import com.velnorix.qinghe.binding.MineFragmentBinding;
import com.velnorix.qinghe.network.model.CourseModel;
import com.velnorix.qinghe.network.request.PeriodIdBody;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.activity.FeedbackActivity;
import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.activity.ProfileActivity;
import com.velnorix.qinghe.ui.activity.SettingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The course list, the bottom navigation and the me tab. */
public class HomeTest extends AppTestCase {
    private HomeActivity home;

    @Before
    public void logInFirst() throws Exception {
        logIn("13800000001", "password1");
    }

    /**
     * Returns null for a tag no fragment has yet, and tab then fails on getView.
     */
    private Fragment fragment(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The caller chooses the binding type; asking for the wrong one fails with ClassCastException
     * where the result is assigned.
     */
    private <T extends ViewDataBinding> T tab(String tag) {
        return DataBindingUtil.getBinding(fragment(tag).getView());
    }

    private LearningFragmentBinding openList() throws Exception {
        home = launch(HomeActivity.class);
        LearningFragmentBinding list = tab("home_fragment_tag");
        waitFor(() -> !list.swipeLayout.isRefreshing());
        return list;
    }

    /**
     * getChildAt counts only the rows the RecyclerView has laid out, so i must be a visible row.
     */
    private static String row(LearningFragmentBinding list, int i, int id) {
        return ((TextView) list.recyclerView.getChildAt(i).findViewById(id)).getText().toString();
    }

    private void tap(int menuId) {
        ((HomeBinding) binding(home)).bottomNavigation.findViewById(menuId).performClick();
        // Runs the queued work, so the tab's fragment change has taken effect before the test
        // checks it.
        idle();
    }

    @Test
    public void listShowsCoursesRefreshesAndOpensOne() throws Exception {
        LearningFragmentBinding list = openList();
        assertEquals(3, list.recyclerView.getChildCount());
        assertEquals("新员工入职培训", row(list, 0, R.id.tv_name));
        assertEquals("了解公司、制度与办公工具", row(list, 0, R.id.tv_brief));
        // Period text is the passed periods over the total periods of each course.
        assertEquals("1/3", row(list, 0, R.id.tv_period));
        assertEquals("0/3", row(list, 1, R.id.tv_period));
        assertEquals("0/4", row(list, 2, R.id.tv_period));

        // Called straight on the API, outside the UI, so only a refresh can show the first
        // course's progress rising from 1/3 to 2/3.
        CustomApplication.getApiClient().apiService.submitPeriodComplete(new PeriodIdBody("12")).execute();
        // A user's pull turns the spinner on and calls the layout's refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so it is read by reflection; calling
        // setRefreshing alone never calls the listener.
        listener.setAccessible(true);
        list.swipeLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeLayout)).onRefresh();
        waitFor(() -> !list.swipeLayout.isRefreshing());
        assertEquals("2/3", row(list, 0, R.id.tv_period));

        // Tapping the second row opens the detail screen with that course parcelled under
        // "course".
        Intent intent = assertOpens(list.recyclerView.getChildAt(1), CourseDetailActivity.class);
        assertEquals("2", ((CourseModel) intent.getParcelableExtra("course")).mId);
    }

    @Test
    public void offlineShowsNoNetViewAndAsksNothing() throws Exception {
        // With no active network, the list must not send a request.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = launch(HomeActivity.class);
        LearningFragmentBinding list = tab("home_fragment_tag");
        // The spinner is turned on with every request the list makes.
        assertFalse(list.swipeLayout.isRefreshing());
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the message; exactly one such
        // view is expected.
        list.recyclerView.findViewsWithText(found, "网络不可用", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void serverErrorShowsToastAndStopsSpinner() throws Exception {
        withServerStopped(() -> {
            openList(); // waits for the spinner to stop
            assertEquals(app().getString(R.string.network_error), toast());
        });
    }

    private void assertSelected(int menuId, int icon) {
        // Checks both the checked state and the item's icon, which must be built from the given
        // drawable.
        MenuItem item = ((HomeBinding) binding(home)).bottomNavigation.getMenu().findItem(menuId);
        assertTrue(item.isChecked());
        assertEquals(icon, shadowOf(item.getIcon()).getCreatedFromResId());
    }

    @Test
    public void bottomNavigationKeepsEachTab() throws Exception {
        LearningFragmentBinding list = openList();
        // The first row's period text is kept to show that the list is unchanged after switching
        // away and back.
        String passed = row(list, 0, R.id.tv_period);
        assertSelected(R.id.menu_home, R.drawable.tab_learning_selected);
        Fragment homeTab = fragment("home_fragment_tag");
        tap(R.id.menu_me);
        Fragment me = fragment("me_fragment_tag");
        assertTrue(me.isVisible());
        assertTrue(homeTab.isHidden());
        assertSelected(R.id.menu_me, R.drawable.tab_mine_selected);
        tap(R.id.menu_home);
        tap(R.id.menu_me);
        // Returning to me must reuse the hidden fragment: it is the same instance, and the manager
        // still holds only two fragments.
        assertSame(me, fragment("me_fragment_tag"));
        assertEquals(2, home.getSupportFragmentManager().getFragments().size());
        tap(R.id.menu_home);
        assertTrue(homeTab.isVisible());
        assertTrue(me.isHidden());
        assertSelected(R.id.menu_home, R.drawable.tab_learning_selected);
        assertEquals(passed, row(list, 0, R.id.tv_period));
    }

    @Test
    public void tabsStillSwitchAfterTheScreenIsRecreated() {
        // setup takes the activity through create, start and resume; recreate then rebuilds it as
        // after a configuration change, and the fragments are looked up again by tag.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        tap(R.id.menu_me);
        home = controller.recreate().get();
        // After recreation, tapping each tab must still show one fragment and hide the other.
        tap(R.id.menu_home);
        assertTrue(fragment("home_fragment_tag").isVisible());
        assertTrue(fragment("me_fragment_tag").isHidden());
        tap(R.id.menu_me);
        assertTrue(fragment("me_fragment_tag").isVisible());
        // Ends the lifecycle so the recreated activity is not left running.
        controller.pause().stop().destroy();
    }

    private static Intent assertOpens(View view, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns; if the click started nothing, it
        // returns null and getComponent throws.
        view.performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean shows(SimpleDraweeView view, String url) {
        // Builds a controller for url with Fresco's builder and compares image requests, so only
        // the url decides the match.
        return ((PipelineDraweeController) view.getController()).isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build());
    }

    @Test
    public void meTabShowsUserAndOpensRows() throws Exception {
        openList();
        tap(R.id.menu_me);
        MineFragmentBinding me = tab("me_fragment_tag");
        assertTrue(shows(me.avatarImage, "http://img.example/avatar/u1_thumb.jpg"));
        assertEquals("张晓明", me.nicknameText.getText().toString());
        assertEquals("青禾物流有限公司", me.companyNameText.getText().toString());
        // Logging in as user 2 while the me tab is shown must update its nickname and avatar
        // without reopening it.
        logIn("13800000002", "password2");
        idle();
        assertEquals("李娜", me.nicknameText.getText().toString());
        assertTrue(shows(me.avatarImage, "http://img.example/avatar/u2_thumb.jpg"));
        assertOpens(me.userInfoLayout, ProfileActivity.class);
        assertOpens(me.settingLayout, SettingActivity.class);
        assertOpens(me.feedbackLayout, FeedbackActivity.class);
    }
}
