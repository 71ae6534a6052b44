/*
 * Bounce timing curve of three quadratic pieces split at 3/8 and 5/8, each zero at its ends, so
 * the output is 0 at t = 0, 3/8, 5/8 and 1.
 */
package com.sellarix.background.high.resoultions.Utils.GuillotineMenu;

import android.animation.TimeInterpolator;

public class ActionBarInterpolator implements TimeInterpolator {

    private static final float FIRST_BOUNCE_PART = 3.0f / 8.0f;
    private static final float SECOND_BOUNCE_PART = 5.0f / 8.0f;

    @Override
    public float getInterpolation(float t) {
        // The peak is at t = 0.1875, where -1.0 + 2.0 gives 1.0; the later pieces reach only -1/3
        // at 0.5 and 1/3 at 0.8125.
        if (t < FIRST_BOUNCE_PART) {
            return -28.4444f * t * t + 10.66667f * t;
        }

        if (t < SECOND_BOUNCE_PART) {
            return 21.33312f * t * t - 21.33312f * t + 4.99995f;
        }

        return -9.481481f * t * t + 15.40741f * t - 5.925926f;
    }
}
