/*
 * Pins down the splash delay and the restart path. Without a user, nothing starts at 1.9 seconds
 * and login starts by 2 seconds; a user saved at login must send the splash to home after the
 * application starts again.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.activity.LoginActivity;
import com.velnorix.qinghe.ui.activity.SplashActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The splash leads to login without a saved user, home with one. */
public class StartTest extends AppTestCase {
    @Test
    public void splashLeadsToLoginWithoutUser() {
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void userSavedAtLoginSurvivesRestart() throws Exception {
        logIn("13800000001", "password1");
        // A restart: the application starts again and reads what was saved.
        EventBus.getDefault().unregister(app());
        // With the in-memory user cleared, only the saved copy can lead the splash to home.
        app().user = null;
        app().onCreate();
        launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(HomeActivity.class);
    }
}
