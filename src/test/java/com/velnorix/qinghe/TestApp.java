package com.velnorix.qinghe;

import com.facebook.soloader.SoLoader;

/** Test-only application: SoLoader finds no native libraries under Robolectric. */
public class TestApp extends CustomApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
