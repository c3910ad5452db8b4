/*
 * Tests LoginActivity. An empty password field is refused with a toast and starts nothing, and a
 * wrong password shows the server's message and leaves no user. The right pair, sent by the button
 * or by the keyboard's Done action, saves the user and opens HomeActivity. Each test launches a
 * fresh screen through open.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.velnorix.qinghe.binding.LoginActivityBinding;
import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.activity.LoginActivity;

import org.junit.Test;

/** Log in with the button or the keyboard's Done. */
public class LoginTest extends AppTestCase {
    private LoginActivityBinding open() {
        return binding(launch(LoginActivity.class));
    }

    @Test
    public void emptyFieldAsksToCompleteAndSendsNothing() {
        LoginActivityBinding binding = open();
        binding.accountInput.setText("13800000001");
        // Only the account is filled, so the check stops before any request and starts no
        // activity.
        binding.confirmButton.performClick();
        idle();
        assertEquals("请补全信息", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivityBinding binding = open();
        binding.accountInput.setText("13800000001");
        binding.passwordInput.setText("wrong");
        binding.confirmButton.performClick();
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A refused login leaves the application's user unset.
        assertNull(app().user);
    }

    @Test
    public void rightPairOpensHomeAndSavesUser() throws Exception {
        LoginActivityBinding binding = open();
        binding.accountInput.setText("13800000001");
        binding.passwordInput.setText("password1");
        binding.confirmButton.performClick();
        waitFor(() -> app().user != null);
        assertNotNull(app().user.mToken);
        // The saved user lives in the "qinghe" preferences under "user", as a string that holds
        // the token.
        assertTrue(app().getSharedPreferences("qinghe", 0).getString("user", "").contains(app().user.mToken));
        next(HomeActivity.class);
    }

    @Test
    public void keyboardDoneLogsIn() throws Exception {
        LoginActivityBinding binding = open();
        binding.accountInput.setText("13800000002");
        binding.passwordInput.setText("password2");
        // Done on the password field must log in just as the button does.
        binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> app().user != null);
        next(HomeActivity.class);
    }
}
