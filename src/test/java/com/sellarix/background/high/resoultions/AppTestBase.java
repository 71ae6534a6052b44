/*
 * Each test class starts FlickrStandIn once and stops it at the end. Before each test, the
 * flickr.base.url property points at its base URL, which RestClient prefers over the URL passed
 * in. The helpers run the main looper until a condition holds, find a tab's grid, trigger paging,
 * read the last recorded request and search view trees for text.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarix.background.high.resoultions.Utils.ConstantTag;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import flickr.FlickrStandIn;

/** Runs each test against the Flickr stand-in, with the app's photoset caches empty. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static FlickrStandIn flickr;

    @BeforeClass
    public static void startFlickr() throws Exception {
        flickr = FlickrStandIn.start();
    }

    @AfterClass
    public static void stopFlickr() {
        flickr.stop();
        // Cleared so that later test classes fall back to the app's own base URL unless they set
        // it again.
        System.clearProperty("flickr.base.url");
    }

    @Before
    public void clearCaches() {
        System.setProperty("flickr.base.url", flickr.baseUrl());
        ConstantTag.mainCategoryHashMap.clear();
        ConstantTag.mainCategoryPageHashMap.clear();
    }

    /** Runs the main looper, as a phone would, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of real
        // time, so a condition that never holds fails after about four real seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The real sleep gives network threads time to finish; their callbacks reach the main
            // looper through RestClient's handler and run on the next idle.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static RecyclerView tabGrid(MainActivity activity, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // tab's fragment and its view must already exist.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerViewImages);
    }

    protected static int itemCount(RecyclerView recyclerView) {
        // A grid with no adapter yet counts as empty.
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** Scrolls the grid to its last cell, which asks for the next page, and waits for the count. */
    protected static void scrollToEndAndWait(final RecyclerView grid, final int expectedCount) throws Exception {
        // Binding the last cell makes ImageAdapter call its load-more listener.
        grid.scrollToPosition(itemCount(grid) - 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(grid) == expectedCount;
            }
        });
    }

    protected static Map<String, String> lastRequest() {
        List<Map<String, String>> requests = flickr.requests();
        // Throws if no request has been recorded yet.
        return requests.get(requests.size() - 1);
    }

    /** The first TextView below the view whose text is the given one, or null. */
    protected static TextView findText(View view, String text) {
        // Searches depth-first, in child order, and compares the full text exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
