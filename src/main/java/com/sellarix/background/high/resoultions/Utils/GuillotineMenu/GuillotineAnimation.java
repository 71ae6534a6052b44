/*
 * The builder collects the views and options. The private constructor pivots the menu at its top
 * left corner, snaps it to the start angle and wires the opening and closing views to open and
 * close. Those two methods keep isOpened in step and ignore calls that would not change it.
 * Closing plays the menu swing and then, when an action bar view was given, its small bounce.
 */
package com.sellarix.background.high.resoultions.Utils.GuillotineMenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Swings a menu view down over the screen about its top left corner, like a guillotine blade, and
 * back up again; the action bar bounces as the menu closes.
 */
public class GuillotineAnimation {
    private static final String ROTATION = "rotation";
    /**
     * Rotation in degrees; -90 is a quarter turn counter-clockwise from the resting 0.
     */
    private static final float GUILLOTINE_CLOSED_ANGLE = -90f;
    private static final float GUILLOTINE_OPENED_ANGLE = 0f;
    private static final float ACTION_BAR_ROTATION_ANGLE = 3f;
    /**
     * Milliseconds per swing; a close with the bounce runs 625 and then another 625.
     */
    private static final long DEFAULT_DURATION = 625;

    private final View guillotineView;
    private final View actionBarView;
    private final long startDelay;
    private boolean isOpened;

    private GuillotineAnimation(GuillotineBuilder builder) {
        guillotineView = builder.guillotineView;
        actionBarView = builder.actionBarView;
        startDelay = builder.startDelay;
        // The pivot is set before the first setRotation so that the start angle also turns about
        // the corner.
        guillotineView.setPivotX(0);
        guillotineView.setPivotY(0);
        isOpened = !builder.isClosedOnStart;
        guillotineView.setRotation(isOpened ? GUILLOTINE_OPENED_ANGLE : GUILLOTINE_CLOSED_ANGLE);
        // Replaces any click listener already set on the opening and closing views.
        builder.openingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        builder.closingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void open() {
        if (isOpened) {
            return;
        }
        // The state flips when the animation starts, not when it ends, so isDrawerOpen reports the
        // target state.
        isOpened = true;
        // Starts from the fixed closed angle, not from the current rotation.
        ObjectAnimator opening = ObjectAnimator.ofFloat(guillotineView, ROTATION, GUILLOTINE_CLOSED_ANGLE, GUILLOTINE_OPENED_ANGLE);
        // The start delay applies to opening only.
        opening.setStartDelay(startDelay);
        opening.setDuration(DEFAULT_DURATION);
        opening.start();
    }

    public void close() {
        if (!isOpened) {
            return;
        }
        isOpened = false;
        ObjectAnimator closing = ObjectAnimator.ofFloat(guillotineView, ROTATION, GUILLOTINE_OPENED_ANGLE, GUILLOTINE_CLOSED_ANGLE);
        closing.setDuration(DEFAULT_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        if (actionBarView != null) {
            actionBarView.setPivotX(0);
            actionBarView.setPivotY(0);
            ObjectAnimator bounce = ObjectAnimator.ofFloat(actionBarView, ROTATION, 0, ACTION_BAR_ROTATION_ANGLE);
            bounce.setInterpolator(new ActionBarInterpolator());
            bounce.setDuration(DEFAULT_DURATION);
            // The bounce starts only after the menu has finished closing.
            animatorSet.playSequentially(closing, bounce);
        } else {
            animatorSet.play(closing);
        }
        animatorSet.start();
    }

    public boolean isDrawerOpen() {
        return isOpened;
    }

    public static class GuillotineBuilder {
        private final View guillotineView;
        private final View closingView;
        private final View openingView;
        private View actionBarView;
        private long startDelay;
        /**
         * Defaults to false, so without setClosedOnStart the menu starts open.
         */
        private boolean isClosedOnStart;

        /**
         * The constructor uses all three views, so none may be null; only the action bar view is
         * optional.
         */
        public GuillotineBuilder(View guillotineView, View closingView, View openingView) {
            this.guillotineView = guillotineView;
            this.closingView = closingView;
            this.openingView = openingView;
        }

        public GuillotineBuilder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public GuillotineBuilder setActionBarViewForAnimation(View actionBarView) {
            this.actionBarView = actionBarView;
            return this;
        }

        public GuillotineBuilder setClosedOnStart(boolean isClosedOnStart) {
            this.isClosedOnStart = isClosedOnStart;
            return this;
        }

        public GuillotineAnimation build() {
            return new GuillotineAnimation(this);
        }
    }
}
