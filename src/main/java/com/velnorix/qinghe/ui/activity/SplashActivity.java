package com.velnorix.qinghe.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.facebook.common.c.g;
import com.facebook.common.c.h;
import com.facebook.drawee.d.c;
import com.facebook.drawee.d.n;
import com.facebook.drawee.d.o;
import com.facebook.drawee.e.f;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;

public class SplashActivity extends BaseActivity {
    @Override
    protected final void loadData() {
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        SimpleDraweeView draweeView = new SimpleDraweeView(this);

        // set the scale type on layer 2
        com.facebook.drawee.e.a_2 hierarchy = draweeView.getHierarchy();
        o.b scaleType = o.b.a;
        h.a(scaleType);
        c layer = hierarchy.a(2);
        n scaleTypeDrawable;
        if (layer instanceof n) {
            scaleTypeDrawable = (n) layer;
        } else {
            scaleTypeDrawable = f.a(layer, o.b.a);
        }
        // The drawable is changed and redrawn only when g.a reports that the two scale types
        // differ.
        if (!g.a(scaleTypeDrawable.a, scaleType)) {
            scaleTypeDrawable.a = scaleType;
            scaleTypeDrawable.c = null;
            scaleTypeDrawable.b();
            scaleTypeDrawable.invalidateSelf();
        }

        // set the splash drawable on layer 1
        com.facebook.drawee.e.a_2 splashHierarchy = draweeView.getHierarchy();
        Drawable splash = splashHierarchy.a.getDrawable(R.drawable.splash);
        // A missing drawable clears layer 1 instead of wrapping null.
        if (splash == null) {
            splashHierarchy.c.a(1, null);
        } else {
            Drawable wrapped = f.a(splash, splashHierarchy.b, splashHierarchy.a);
            splashHierarchy.a(1).a(wrapped);
        }

        // The view is built in code; no layout resource is inflated.
        setContentView(draweeView);

        // After 2000 ms, go to login when no user is held, otherwise go home. The splash then
        // finishes, so Back does not return to it.
        CustomApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (CustomApplication.getInstance().user == null) {
                    LoginActivity.start(SplashActivity.this);
                } else {
                    HomeActivity.start(SplashActivity.this);
                }

                SplashActivity.this.finish();
            }
        }, 2000);
    }
}
