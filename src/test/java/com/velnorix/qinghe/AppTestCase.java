package com.velnorix.qinghe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.network.request.LoginBody;
import com.velnorix.qinghe.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, which each test class starts
 * afresh from its seed. Screens are started as the app starts them and closed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("qinghe.api.url", server.apiUrl());
        System.setProperty("qinghe.oss.endpoint", server.ossEndpoint());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Steps of a test that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the server stopped, then starts a fresh one for the class's other tests. */
    protected static void withServerStopped(Steps steps) throws Exception {
        server.stop();
        try {
            steps.run();
        } finally {
            startServer();
        }
    }

    @After
    public void closeScreens() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        EventBus.getDefault().unregister(app());
    }

    protected static CustomApplication app() {
        return CustomApplication.getInstance();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    /** Starts the screen the app last asked for, which must be of the given type. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return launch(type, intent);
    }

    /** The data binding of a screen's content view. */
    protected static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            idle();
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's own client; the app keeps the user as after a login. */
    protected static UserModel logIn(String mobile, String password) throws Exception {
        ApiClient apiClient = CustomApplication.getApiClient();
        UserModel user = apiClient.apiService.login(new LoginBody(mobile, password)).execute().body();
        EventBus.getDefault().post(user);
        return user;
    }

    /** Logs in and taps a course row of the home list; next() then runs the course screen. */
    protected HomeActivity tapCourse(String mobile, String password, int row) throws Exception {
        logIn(mobile, password);
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return home;
    }
}
