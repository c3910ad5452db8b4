/*
 * Covers the feedback and settings screens: copying the contact from feedback, measuring and
 * clearing the cache directory, and logging out through the confirm dialog with three outcomes
 * (cancelled, confirmed, and failing with no server). A confirmed logout must end the session
 * everywhere, as in SessionErrorTest, and must also revoke the token on the server, which the test
 * proves by sending the old token again. clickDialog drives each dialog by pressing a button on
 * the most recently shown AlertDialog.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velnorix.qinghe.binding.FeedbackBinding;
import com.velnorix.qinghe.binding.SettingActivityBinding;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.ui.activity.FeedbackActivity;
import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.activity.LoginActivity;
import com.velnorix.qinghe.ui.activity.ModifyPasswordActivity;
import com.velnorix.qinghe.ui.activity.SettingActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Feedback and settings. */
public class SettingsTest extends AppTestCase {
    @Test
    public void feedbackCopiesContactAndBackCloses() {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        FeedbackBinding binding = binding(feedback);
        binding.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app().getString(R.string.feedback_wechat), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());
        binding.titleBar.getLeftImageView().performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        File cache = app().getCacheDir();
        // 1 << 20 is 1,048,576 bytes and 1 << 18 in the subdirectory is 262,144, so together they
        // make 1,310,720 bytes, or 1.25 at 1,048,576 bytes per MB; the shown size must therefore
        // include nested files.
        Files.write(new File(cache, "a").toPath(), new byte[1 << 20]);
        File dir = new File(cache, "d");
        dir.mkdir();
        Files.write(new File(dir, "b").toPath(), new byte[1 << 18]);
        SettingActivityBinding binding = binding(launch(SettingActivity.class));
        waitFor(() -> "1.25MB".equals(binding.cacheText.getText().toString()));
        binding.clearCacheLayout.performClick();
        // The label must read 0.00MB at once, while the files may still be deleting, which the
        // wait below allows for.
        assertEquals("0.00MB", binding.cacheText.getText().toString());
        waitFor(() -> app().getCacheDir().list().length == 0);
        binding.modifyPasswordLayout.performClick();
        next(ModifyPasswordActivity.class);
    }

    @Test
    public void logoutAsksThenLogsOutEverywhere() throws Exception {
        UserModel user = logIn("13800000001", "password1");
        HomeActivity home = launch(HomeActivity.class);
        SettingActivity setting = launch(SettingActivity.class);
        SettingActivityBinding binding = binding(setting);
        binding.logoutButton.performClick();
        // Cancel must change nothing: the user stays logged in and the settings screen stays open.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(app().user);
        assertFalse(setting.isFinishing());
        binding.logoutButton.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> app().user == null);
        assertNull(app().getSharedPreferences("qinghe", 0).getString("user", null));
        assertTrue(home.isFinishing());
        assertTrue(setting.isFinishing());
        next(LoginActivity.class);
        // Putting the old user back makes the client send the revoked token, so a 401 proves the
        // logout reached the server and did not only clear local state.
        app().user = user; // the old token, sent once more
        assertEquals(401, CustomApplication.getApiClient().apiService.getCourseList().execute().code());
    }

    @Test
    public void failedLogoutShowsError() throws Exception {
        logIn("13800000001", "password1");
        SettingActivity setting = launch(SettingActivity.class);
        // The login happens while the server is up, so only the logout request fails once the
        // server stops.
        withServerStopped(() -> {
            SettingActivityBinding binding = binding(setting);
            binding.logoutButton.performClick();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            String expected = app().getString(R.string.logout_error, app().getString(R.string.network_error));
            waitFor(() -> expected.equals(toast()));
            // A failed logout must keep the session.
            assertNotNull(app().user);
        });
    }

    /**
     * Presses the given DialogInterface button on the latest dialog, which must be an AlertDialog
     * or the cast throws.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
