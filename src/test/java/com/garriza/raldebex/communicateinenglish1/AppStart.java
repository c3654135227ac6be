/*
 * A single test that runs the app from its launcher activity through each screen it starts on its
 * own, then reports where it stops. It prints the class and title of that screen and every visible
 * text found by AppRun.texts(). It also draws the window to a PNG under target; native graphics
 * mode lets that drawing produce real pixels.
 */
package com.garriza.raldebex.communicateinenglish1;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): mvn -q test -Dtest=AppStart. Launches the app, lets the splash and
 * cover-page delays pass, follows each started screen and prints the one it stops at, with a
 * screenshot in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // 5000 ms per screen covers the splash and cover-page delays, and follow() stops at the
        // first screen that starts no other.
        Activity screen = AppRun.follow(AppRun.launch(), 5000);
        File shot = new File("target/start-screen.png");
        AppRun.screenshot(screen, shot);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        for (String text : AppRun.texts(screen)) System.out.println("  " + text);
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
