/*
 * Checks paging and caching in the main screen's tabs. After the first tab's 20 photos arrive,
 * scrolling to the end should request page 2 at 20 per page and reach 40. Moving the pager to tab
 * 8 destroys tab 0's view and makes a third request, for ConstantTag.KEY[8]. Coming back to tab 0
 * should rebuild all 40 photos without a fourth request.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.sellarix.background.high.resoultions.Utils.ConstantTag;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class TabPagingTest extends AppTestBase {

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndAShownTabComesFromTheCache() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = tabGrid(activity, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(grid) == 20;
            }
        });
        scrollToEndAndWait(grid, 40);
        assertEquals("2", lastRequest().get("page"));
        assertEquals("20", lastRequest().get("per_page"));

        // Tab 8 lies past the pager's offscreen limit, so the first tab's view is destroyed.
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
        // false skips the page-change animation, so the pager moves at once.
        viewPager.setCurrentItem(8, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three requests: tab 0's pages 1 and 2, then tab 8's first page.
                return flickr.requests().size() == 3;
            }
        });
        assertEquals(ConstantTag.KEY[8], lastRequest().get("photoset_id"));

        viewPager.setCurrentItem(0, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(tabGrid(activity, 0)) == 40;
            }
        });
        // Still three: tab 0's 40 photos are restored without asking the server.
        assertEquals(3, flickr.requests().size());
    }
}
