/*
 * Checks, under Robolectric, that tapping main-menu rows 2 to 5 starts a photoset screen. Each
 * screen should show ten photos in a two-column grid, requested with the set id from the intent's
 * "id" extra. For row 2 the test also scrolls the grid twice to pull pages 2 and 3. It then
 * reopens that same intent and expects all 30 photos with no new request counted by flickr, so a
 * set already loaded is shown without asking the server again.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class CategoryActivityTest extends AppTestBase {

    /**
     * Builds the photoset screen from the given intent, checks the title text against the expected
     * one, and returns the grid once it holds at least ten items; callers assert the exact count
     * afterwards.
     */
    private static RecyclerView openAndWaitForFirstPage(Intent intent, String title) throws Exception {
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) screen.findViewById(R.id.textViewTitle)).getText().toString());
        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerViewImages);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least, not exactly, ten: a reopened set comes back with every page it already
                // had, 30 in the test below.
                return itemCount(grid) >= 10;
            }
        });
        return grid;
    }

    @Test
    public void eachSetRowOpensItsPhotosetTenAPageAndAReopenedSetComesFromTheCache() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView homeGrid = tabGrid(activity, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(homeGrid) == 20;
            }
        });
        Intent recent = null;
        // Rows 0 and 1 are left out because they do not open a photoset: GuillotineMenuTest shows
        // row 0 keeps the categories and row 1 starts the favourites screen.
        for (int row = 2; row <= 5; row++) {
            GuillotineMenuTest.tapMenuRow(activity, row);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            RecyclerView grid = openAndWaitForFirstPage(intent, activity.stringMenuTitle[row]);
            assertEquals(10, itemCount(grid));
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(intent.getStringExtra("id"), lastRequest().get("photoset_id"));
            if (row == 2) {
                recent = intent;
                // Each scroll to the end adds one page of ten, so the grid steps from 10 to 20 to
                // 30 and the last request asks for page 3.
                scrollToEndAndWait(grid, 20);
                scrollToEndAndWait(grid, 30);
                assertEquals("3", lastRequest().get("page"));
                assertEquals("10", lastRequest().get("per_page"));
            }
        }
        // The request count before reopening; showing row 2's set again must leave it unchanged.
        int requests = flickr.requests().size();
        assertEquals(30, itemCount(openAndWaitForFirstPage(recent, "Recent")));
        assertEquals(requests, flickr.requests().size());
    }
}
