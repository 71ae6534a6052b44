/*
 * Checks the main screen's first view and one way of leaving it. The first test expects the
 * "Categories" title, one tab per ConstantTag.TABS entry, and a first tab whose two-column grid
 * holds 20 photos from photoset ConstantTag.KEY[0]. It then draws the whole window into a bitmap
 * and writes it to target/home-screen.png; NATIVE graphics mode lets Robolectric render real
 * pixels. The second test destroys the screen while the tab's progress dialog is up and expects
 * the dialog to stop showing without the test failing.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarix.background.high.resoultions.Utils.ConstantTag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends AppTestBase {

    /** Also the README's start command: it writes the screen to target/home-screen.png. */
    @Test
    public void homeScreenShowsTheFirstTabsFirstTwentyPhotosInTwoColumns() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Categories", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(ConstantTag.TABS.length, tabLayout.getTabCount());
        // Tab 5's label must equal the sixth TABS entry, so the tabs follow the array's order.
        assertEquals(ConstantTag.TABS[5], tabLayout.getTabAt(5).getText().toString());

        final RecyclerView grid = tabGrid(activity, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every child must already have a drawable, so the images have loaded before the
                // screenshot; each child is cast to ImageView, so grid items are expected to be
                // bare ImageViews.
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                // Without the count check, an empty grid, whose loop finds nothing to reject,
                // would end the wait.
                return itemCount(grid) > 0;
            }
        });
        assertEquals(20, itemCount(grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(ConstantTag.KEY[0], lastRequest().get("photoset_id"));

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height, so the picture covers the whole
        // window, title and tabs included.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the test run's working directory; FileOutputStream
        // throws if no target folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(bitmap);
    }

    @Test
    public void leavingTheScreenWhileTheFirstPageIsLoadingEndsQuietly() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab asks for its first page, under a progress dialog, 300 ms after it is shown; the
        // screen ends before the answer is handled.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            // Runs main-looper tasks one at a time, at most 100, and stops as soon as a dialog
            // exists, so the load has started but its answer has not been handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        // Ends the screen while the dialog is still up.
        controller.pause().stop().destroy();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog is still reachable after the activity is destroyed; the test
                // only needs it to no longer be showing.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }
}
