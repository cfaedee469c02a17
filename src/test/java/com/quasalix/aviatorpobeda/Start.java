/*
 * Launches the app in Robolectric and reports where it ends up; the other tests reuse launch and
 * landing. launch builds MainActivity and idles the main looper until landing sees a started
 * activity or a loaded URL.
 */
package com.quasalix.aviatorpobeda;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the launcher, MainActivity, in Robolectric as Android would and prints where the app landed:
// mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {
    // builds MainActivity and waits, up to 10 s, for the config answer to take effect
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 200 tries of 50 ms make the 10 s limit; each pass idles the main looper so work posted
        // by the config answer runs.
        for (int i = 0; i < 200 && landing(activity) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static String landing(MainActivity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // A started activity wins over a loaded URL; null while neither has happened.
        return next != null ? next.getComponent().getClassName() : shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void start() throws InterruptedException {
        System.out.println("The app landed on: " + landing(launch()));
    }
}
