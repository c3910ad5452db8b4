/*
 * Base screen for the app's activities: onCreate registers the screen on the default EventBus,
 * then runs the subclass's initViews, the white status bar and the subclass's loadData in that
 * order, and onDestroy unregisters it and dismisses any loading dialog. Each resumed screen
 * records itself in the application as the current activity, and a posted FinishEvent closes every
 * screen still registered.
 */
package com.velnorix.qinghe.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.event.FinishEvent;
import com.velnorix.qinghe.ui.view.LoadingDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // initViews runs before loadData, so data loading can rely on views or bindings the
        // subclass has just set up.
        initViews(savedInstanceState);
        setupStatusBar();

        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void setupStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Held weakly so the application's reference does not keep a destroyed screen alive.
        CustomApplication.getInstance().currentActivity = new WeakReference<>(this);
    }

    /**
     * Created on the first call and reused after that; onDestroy dismisses it and clears the
     * field.
     */
    public final ProgressDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        return loadingDialog;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_down);
    }

    @Subscribe
    public void onEvent(FinishEvent ignored) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregister event bus
        EventBus.getDefault().unregister(this);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected abstract void loadData();

    protected abstract void initViews(Bundle savedInstanceState);
}
