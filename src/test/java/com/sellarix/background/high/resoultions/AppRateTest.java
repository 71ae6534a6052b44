/*
 * Drives AppRate through repeated MainActivity launches. It checks that the prompt appears on the
 * fifth launch, that Later restarts the count, that Rate opens the store page, and that Rate or No
 * thanks stops every later prompt.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppRateTest extends AppTestBase {
    private MainActivity activity;

    /** Launches the home screen the given number of times; returns the rate prompt, if one shows. */
    private AlertDialog launch(int times) {
        // Reset so that only dialogs from this call's launches are seen.
        ShadowDialog.reset();
        for (int i = 0; i < times; i++) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        AlertDialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so loading dialogs are skipped.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                prompt = (AlertDialog) dialog;
            }
        }
        return prompt;
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs pending main-looper tasks so the click's effects settle before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFifthLaunchAsksForARatingAndEachAnswerIsKept() {
        assertNull(launch(4));
        // Counts 1 to 4, then 5 prompts; Later sets the count back to 0, so four more launches
        // stay quiet.
        answer(launch(1), DialogInterface.BUTTON_NEUTRAL);
        assertNull(launch(4));
        answer(launch(1), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.sellarix.background.high.resoultions",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // After Rate, even six more launches, past the threshold, show nothing.
        assertNull(launch(6));
    }

    @Test
    public void noThanksNeverAsksAgain() {
        answer(launch(5), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch(10));
    }
}
