/*
 * Finds the launcher activity through the package manager instead of naming it, so the start
 * follows the manifest. It then lets two seconds of main-looper time pass and takes whichever
 * activity was started next as the landing screen.
 */
package com.velnorix.qinghe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the manifest's launcher activity with the stand-in server
 * up, lets the splash run and saves the screen it lands on as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        launch((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        Activity screen = next((Class<Activity>) Class.forName(intent.getComponent().getClassName()));
        View root = screen.getWindow().getDecorView();
        // The decor view must already have a size, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so 100 only fills the quality argument; a false result means
            // encoding failed.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("App started on " + screen.getClass().getSimpleName() + ", screen saved to " + out.getAbsolutePath());
    }
}
