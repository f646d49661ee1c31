/*
 * Polls a condition up to 200 times, 50 ms apart, which is about ten seconds. Before each check it
 * idles the main looper so that results posted back to it reach the views, and it fails the test
 * if the condition never holds. latestPopup returns the popup window most recently recorded by the
 * shadow application.
 */
package com.apps.indiacalendar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Waits for the app's background tasks: runs the main looper until the condition holds.
 */
public class TestSupport {
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
