/*
 * Checks the app's reaction when the server rejects its token and when the server cannot be
 * reached. In the first case, one failing request must end the session for the whole app: the user
 * is cleared in memory and in preferences, open screens finish, the auth error toast shows and the
 * login screen comes next.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnorix.qinghe.binding.LoginActivityBinding;
import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.activity.LoginActivity;
import com.velnorix.qinghe.ui.activity.SettingActivity;

import org.junit.Test;

/** A dead session and a lost connection. */
public class SessionErrorTest extends AppTestCase {
    @Test
    public void deadTokenLogsOutEverywhere() throws Exception {
        logIn("13800000001", "password1");
        HomeActivity home = launch(HomeActivity.class);
        SettingActivity setting = launch(SettingActivity.class);
        // The server forgets the token, as after a logout elsewhere.
        CustomApplication.getApiClient().apiService.logout().execute();
        // Any request that carries the revoked token now fails, and that failure is what triggers
        // the logout.
        CustomApplication.getApiClient().fetchPassedPeriods();
        waitFor(() -> app().user == null);
        assertEquals(app().getString(R.string.auth_error_tips), toast());
        assertTrue(home.isFinishing());
        assertTrue(setting.isFinishing());
        // The saved user must be removed too, or a restart would restore the dead session.
        assertNull(app().getSharedPreferences("qinghe", 0).getString("user", null));
        next(LoginActivity.class);
    }

    @Test
    public void noConnectionShowsNetworkError() throws Exception {
        withServerStopped(() -> {
            LoginActivity login = launch(LoginActivity.class);
            LoginActivityBinding binding = binding(login);
            binding.accountInput.setText("13800000001");
            binding.passwordInput.setText("password1");
            binding.confirmButton.performClick();
            waitFor(() -> app().getString(R.string.network_error).equals(toast()));
        });
    }
}
