/*
 * Holds the process-wide objects every screen reaches through static getters: the instance set in
 * onCreate, a Gson, a main-thread Handler, the ApiClient, a lazily built OssUploader and the
 * logged-in user. Each getter reads through instance, so none works before onCreate has run. The
 * user is saved as JSON in private SharedPreferences and reloaded at start. Registered on the
 * default EventBus, the app takes any posted UserModel as the new user, and logout clears it,
 * starts the login screen from the current activity when one is alive, and posts a FinishEvent.
 */
package com.velnorix.qinghe;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.OssUploader;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.ui.activity.BaseActivity;
import com.velnorix.qinghe.ui.activity.LoginActivity;
import com.velnorix.qinghe.ui.event.FinishEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomApplication extends Application {
    /**
     * The one preference key for the user JSON: read in onCreate, written in onEvent, removed in
     * logout.
     */
    private static final String KEY_USER = "user";
    private static CustomApplication instance;

    /**
     * The logged-in user, or null. Kept in SharedPreferences, so it survives a restart.
     */
    public UserModel user;
    /**
     * Held weakly so the application does not keep a destroyed screen reachable; logout skips the
     * login screen when it is unset or cleared.
     */
    public WeakReference<BaseActivity> currentActivity;

    private Gson gson;
    private Handler handler;
    private ApiClient apiClient;
    private OssUploader ossUploader;
    private SharedPreferences preferences;

    public static CustomApplication getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return instance.gson;
    }

    public static Handler getHandler() {
        return instance.handler;
    }

    public static ApiClient getApiClient() {
        return instance.apiClient;
    }

    /**
     * Built on first request, not in onCreate.
     */
    public static OssUploader getOssUploader() {
        if (instance.ossUploader == null) {
            instance.ossUploader = new OssUploader();
        }
        return instance.ossUploader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other steps so any static getter called during them already finds
        // the instance.
        instance = this;
        Fresco.initialize(this);
        gson = new Gson();
        handler = new Handler(Looper.getMainLooper());
        preferences = getSharedPreferences("qinghe", MODE_PRIVATE);
        // With nothing saved, getString gives null and Gson returns null for a null string, so
        // user starts as null.
        user = gson.fromJson(preferences.getString(KEY_USER, null), UserModel.class);
        apiClient = new ApiClient();
        // Registered last, because onEvent writes through preferences, which must already exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Every user the server returns (login, password change, avatar save) becomes the saved one.
     */
    @Subscribe
    public void onEvent(UserModel userModel) {
        user = userModel;
        // The field is set before the asynchronous apply, so readers see the new user at once.
        preferences.edit().putString(KEY_USER, gson.toJson(userModel)).apply();
    }

    /**
     * An auth failure takes exactly the logout path.
     */
    public void handleAuthError() {
        logout();
    }

    /**
     * Forgets the user, closes every screen and shows the login screen.
     */
    public void logout() {
        user = null;
        preferences.edit().remove(KEY_USER).apply();
        // Either the reference was never set or the screen has been collected.
        BaseActivity activity = currentActivity == null ? null : currentActivity.get();
        if (activity != null) {
            LoginActivity.start(activity);
        }
        // Posted even when no activity was available to start the login screen.
        EventBus.getDefault().post(new FinishEvent());
    }
}
