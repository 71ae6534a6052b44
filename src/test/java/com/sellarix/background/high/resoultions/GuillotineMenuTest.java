/*
 * Exercises the rotating menu of the main screen under Robolectric. The menu's container rests at
 * -90 degrees, and the hamburger button turns it to 0. Tapping a row or pressing back turns it
 * back, and the test waits for each rotation before going on. The menu should have six rows and
 * colour the chosen one with selected_item_color; row 1 starts the favourites screen and row 0
 * keeps the "Categories" title. Back with the menu open only closes it, and a second back finishes
 * the activity.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class GuillotineMenuTest extends AppTestBase {

    /**
     * Clicks the linearLayoutMenu inside the row's view; the row must be bound and laid out, since
     * findViewHolderForAdapterPosition gives null for a position with no view holder.
     */
    static void tapMenuRow(MainActivity activity, int row) {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.recyclerViewMenu);
        menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linearLayoutMenu).performClick();
    }

    private static void waitForRotation(final View menu, final float rotation) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact float equality, so the wait ends only once the rotation sits exactly on
                // the target, -90 or 0 here.
                return menu.getRotation() == rotation;
            }
        });
    }

    private static boolean isHighlighted(MainActivity activity, int row) {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.recyclerViewMenu);
        TextView title = (TextView) menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.textViewMenuTitle);
        // A row counts as highlighted when its title's current text colour equals
        // selected_item_color as resolved for this activity.
        return title.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.selected_item_color);
    }

    @Test
    public void hamburgerOpensTheMenuWhoseRowsHighlightAndCloseIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parent of the menu list is the view that rotates, not the list itself.
        View menu = (View) activity.findViewById(R.id.recyclerViewMenu).getParent();
        assertEquals(-90f, menu.getRotation(), 0f);

        activity.findViewById(R.id.content_hamburger).performClick();
        waitForRotation(menu, 0f);
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerViewMenu)).getAdapter().getItemCount());
        // Row 0 is highlighted from the start, before any row is tapped.
        assertTrue(isHighlighted(activity, 0));

        tapMenuRow(activity, 1);
        waitForRotation(menu, -90f);
        assertTrue(isHighlighted(activity, 1));
        assertFalse(isHighlighted(activity, 0));
        assertEquals(FavoriteImagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.content_hamburger).performClick();
        waitForRotation(menu, 0f);
        tapMenuRow(activity, 0);
        waitForRotation(menu, -90f);
        assertTrue(isHighlighted(activity, 0));
        assertEquals("Categories", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());

        activity.findViewById(R.id.content_hamburger).performClick();
        waitForRotation(menu, 0f);
        activity.onBackPressed();
        waitForRotation(menu, -90f);
        // With the menu open, back only closed it; the second back, with the menu shut, is the one
        // that finishes.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
