/*
 * Drives the full-screen viewer reached from the first tab of the main screen. Before each test,
 * the setup step waits for the tab's first 20 photos, taps the fourth, captures the intent started
 * for a result and builds the viewer from it. The tests check three things. Paging to the last
 * photo loads the next page into the viewer and hands the longer list back to the tab. The
 * favourite toggle saves and removes the photo in view and swaps its icon. Download writes the
 * file when storage permission is granted; when it is denied, the viewer asks for it and then
 * offers the app's settings screen.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sellarix.background.high.resoultions.Favorites.FavoriteSQLite;
import com.sellarix.background.high.resoultions.Model.PhotoModel;
import com.sellarix.background.high.resoultions.Utils.ConstantTag;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class FullScreenImageTest extends AppTestBase {
    private MainActivity activity;
    private RecyclerView grid;
    /**
     * Captured from the tab's startActivityForResult; its intent carries the photo list under
     * "photo" and is handed back as the request when the viewer's result is delivered.
     */
    private ShadowActivity.IntentForResult started;
    private FullScreenImageActivity viewer;
    private ViewPager pager;

    /** Taps the fourth photo of the first tab, which opens the viewer. */
    @Before
    public void openTheFourthPhotoOfTheFirstTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = tabGrid(activity, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(grid) == 20;
            }
        });
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        viewer = Robolectric.buildActivity(FullScreenImageActivity.class, started.intent).setup().get();
        pager = (ViewPager) viewer.findViewById(R.id.viewPager);
    }

    /**
     * Takes the list from the launch intent and picks the entry at the pager's current page.
     */
    private PhotoModel photoInView() {
        return ((java.util.List<PhotoModel>) started.intent.getSerializableExtra("photo")).get(pager.getCurrentItem());
    }

    @Test
    public void theViewerPagesOnAtTheLastPhotoAndHandsListAndPageBackToTheTab() throws Exception {
        // Position 3 is the fourth photo, the one tapped in the setup step.
        assertEquals(3, pager.getCurrentItem());
        // 19 is the last index of the 20 photos passed in; reaching it should make the viewer ask
        // for page 2 at 20 per page and grow its adapter to 40.
        pager.setCurrentItem(19);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 40;
            }
        });
        assertEquals("2", lastRequest().get("page"));
        assertEquals("20", lastRequest().get("per_page"));
        // The tab still shows 20: it gets the longer list only through the activity result
        // delivered below.
        assertEquals(20, itemCount(grid));

        viewer.onBackPressed();
        // Robolectric does not carry one activity's result to another by itself, so the result
        // code and intent the viewer set when going back are handed to the main activity here.
        shadowOf(activity).receiveResult(started.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(40, itemCount(grid));
        // With 40 items, the next scroll must ask for page 3, so the tab carries on from where the
        // viewer's paging stopped rather than asking for page 2 again.
        scrollToEndAndWait(grid, 50);
        assertEquals("3", lastRequest().get("page"));
    }

    @Test
    public void theFavoriteToggleSavesAndRemovesThePhotoInView() {
        FavoriteSQLite favoriteSQLite = new FavoriteSQLite(viewer);
        ImageView toggle = (ImageView) viewer.findViewById(R.id.imageViewFavorite);
        // The resource id of the icon the toggle shows before any click; it should change after
        // saving and return after unsaving.
        int unsaved = shadowOf(toggle.getDrawable()).getCreatedFromResId();
        toggle.performClick();
        assertTrue(favoriteSQLite.checkIdExists(photoInView().getId()));
        assertNotEquals(unsaved, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertFalse(favoriteSQLite.checkIdExists(photoInView().getId()));
        assertEquals(unsaved, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadWritesThePhotoWithThePermissionAndOffersSettingsWithout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The expected file: the photo's id with the _o suffix in the public Pictures folder.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photoInView().getId() + "_o.png");
        viewer.findViewById(R.id.buttonDownload).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both written bytes and a toast, since the assertion below reads the
                // toast's text.
                return file.length() > 0 && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.buttonDownload).performClick();
        // With the permission denied, the click requests it under
        // EXTERNAL_STORAGE_PERMISSION_CONSTANT instead of saving.
        assertEquals(ConstantTag.EXTERNAL_STORAGE_PERMISSION_CONSTANT, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drops activities started earlier so the next one read below is the one the dialog
        // starts.
        shadowOf(viewer).clearNextStartedActivities();
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // the callback with the same request code.
        viewer.onRequestPermissionsResult(ConstantTag.EXTERNAL_STORAGE_PERMISSION_CONSTANT,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog button click is handled through a message to the dialog's handler; idling
        // the main looper runs it before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
