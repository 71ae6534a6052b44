/*
 * Checks the offline path of both photo screens: the main screen's first tab and a photoset
 * screen. Each test cuts the network and points the flickr.base.url system property at a dead
 * address before building its screen. It waits for the "No internet connection!" Snackbar, then
 * restores both and taps RETRY. The first page should then arrive: 20 photos on a tab and 10 on a
 * photoset screen.
 */
package com.sellarix.background.high.resoultions;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import flickr.FlickrStandIn;

public class OfflineTest extends AppTestBase {

    /** Takes the device offline, with the API out of reach. */
    private static void goOffline() throws Exception {
        // Starts a server and stops it at once, so its base URL names a local port with no server
        // behind it and requests there fail to connect.
        FlickrStandIn gone = FlickrStandIn.start();
        gone.stop();
        System.setProperty("flickr.base.url", gone.baseUrl());
        // A null active network makes ConnectivityManager report that the device has no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void goOnline() {
        // The address and the network state are both restored before the retry tap, so the retry
        // reaches the live server.
        System.setProperty("flickr.base.url", flickr.baseUrl());
        // A connected Wi-Fi network, as the device reports when online.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the offline Snackbar, then retries once back online and waits for the photos. */
    private static void retryOnceOnline(final View screen, final RecyclerView grid, final int expectedCount) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The Snackbar is searched for under the given view, so callers pass a view that
                // contains it.
                return findText(screen, "No internet connection!") != null;
            }
        });
        goOnline();
        findText(screen, "RETRY").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(grid) == expectedCount;
            }
        });
    }

    @Test
    public void aTabsFailedLoadOfflineOffersRetryWhichLoadsItOnceOnline() throws Exception {
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = tabGrid(activity, 0);
        // The grid's parent is the view under which the tab's Snackbar is searched for.
        retryOnceOnline((View) grid.getParent(), grid, 20);
    }

    @Test
    public void aPhotosetScreensFailedLoadOfflineOffersRetryWhichLoadsItOnceOnline() throws Exception {
        goOffline();
        // The id must be a photoset the server knows; otherwise the retry gets a "Photoset not
        // found" failure instead of photos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("id", "72157686115600540").putExtra("title", "Monthly Popular");
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerViewImages);
        retryOnceOnline(screen.findViewById(R.id.coordinatorLayout), grid, 10);
    }
}
