/*
 * Tests ModifyPasswordActivity with users 1 and 2. A new password shorter than eight characters
 * greys the confirm button and is refused with a toast. An eight-character one enables the button,
 * and the change reaches the server. A wrong old password shows the server's message and keeps the
 * screen open. The server's state is then checked directly through the login call.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.velnorix.qinghe.binding.ModifyPasswordActivityBinding;
import com.velnorix.qinghe.network.request.LoginBody;
import com.velnorix.qinghe.ui.activity.ModifyPasswordActivity;

import org.junit.Test;

/** Change password; it alters the server's users, so it has a server of its own. */
public class PasswordTest extends AppTestCase {
    @Test
    public void changePasswordChecksLengthThenChanges() throws Exception {
        logIn("13800000001", "password1");
        ModifyPasswordActivity screen = launch(ModifyPasswordActivity.class);
        ModifyPasswordActivityBinding binding = binding(screen);
        binding.oldPasswordInput.setText("password1");
        // At seven characters the button is grey, and confirm shows the length error without
        // closing the screen.
        binding.newPasswordInput.setText("1234567");
        assertEquals(R.drawable.grey_round_corner_btn, background(binding));
        binding.confirmButton.performClick();
        assertEquals(app().getString(R.string.modify_password_error), toast());
        // At eight characters the button takes its enabled background.
        binding.newPasswordInput.setText("12345678");
        assertEquals(R.drawable.abc_round_corner_btn, background(binding));
        binding.confirmButton.performClick();
        // The screen finishes once the server accepts the change.
        waitFor(screen::isFinishing);
        assertEquals(app().getString(R.string.modify_password_success), toast());
        // Only the new password logs in now; the old one and the seven-character one get 400.
        assertEquals(200, login("12345678"));
        assertEquals(400, login("password1"));
        assertEquals(400, login("1234567"));
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() throws Exception {
        logIn("13800000002", "password2");
        ModifyPasswordActivity screen = launch(ModifyPasswordActivity.class);
        ModifyPasswordActivityBinding binding = binding(screen);
        binding.oldPasswordInput.setText("wrong");
        binding.newPasswordInput.setText("abcdefgh");
        binding.confirmButton.performClick();
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(screen.isFinishing());
    }

    private static int background(ModifyPasswordActivityBinding binding) {
        return shadowOf(binding.confirmButton.getBackground()).getCreatedFromResId();
    }

    private static int login(String password) throws Exception {
        // Always logs in as user 1, through the API rather than the screen, and returns the HTTP
        // status code.
        return CustomApplication.getApiClient().apiService.login(new LoginBody("13800000001", password)).execute().code();
    }
}
