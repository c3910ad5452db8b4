/*
 * Splash screen that shows a full-screen image for about two seconds, then opens the login screen
 * when the application holds no user, or the home screen otherwise, and closes itself.
 */
package com.velnorix.qinghe.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;

public class SplashActivity extends BaseActivity {
    @Override
    protected final void loadData() {
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        // Built in code instead of from a layout; the drawee view becomes the whole content.
        SimpleDraweeView draweeView = new SimpleDraweeView(this);

        // set the scale type on layer 2
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // set the splash drawable on layer 1
        draweeView.getHierarchy().setPlaceholderImage(R.drawable.splash);

        setContentView(draweeView);

        // Posted with this activity as its token, 2000 ms after the current uptime, so onDestroy
        // can remove exactly this pending callback.
        CustomApplication.getHandler().postAtTime(new Runnable() {
            @Override
            public final void run() {
                if (CustomApplication.getInstance().user == null) {
                    LoginActivity.start(SplashActivity.this);
                } else {
                    HomeActivity.start(SplashActivity.this);
                }

                SplashActivity.this.finish();
            }
        }, this, SystemClock.uptimeMillis() + 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the splash closes it; the next screen must not open after that.
        CustomApplication.getHandler().removeCallbacksAndMessages(this);
    }
}
