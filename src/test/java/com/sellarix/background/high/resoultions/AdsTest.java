/*
 * Sets up the home, category and favorites screens and checks, through the "Ads" log tag, that
 * each one logs a single failed ad load while none starts another activity or shows a toast.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTestBase {

    @Test
    public void eachScreensAdRequestFailsReachesItsListenerAndShowsNothing() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears what the home screen logged during setup, so home is counted only from the
        // AdLoard call below.
        ShadowLog.clear();
        home.AdLoard();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("id", "72157686544301084").putExtra("title", "Random");
        Activity[] screens = {home,
                Robolectric.buildActivity(CategoryActivity.class, intent).setup().get(),
                Robolectric.buildActivity(FavoriteImagesActivity.class).setup().get()};
        // Runs pending main-looper tasks before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            failures += item.msg.startsWith("Ad failed to load : 3") ? 1 : 0;
        }
        // One matching entry per screen, so three in all.
        assertEquals(screens.length, failures);
        for (Activity screen : screens) {
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
