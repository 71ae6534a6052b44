/*
 * Covers the favourites screen, whose contents come from FavoriteSQLite, under Robolectric. With
 * nothing saved, the no-liked layout shows and the grid is gone. With three photos saved, the grid
 * shows them in two columns, and a tap on the second opens FullScreenImageActivity at that same
 * page. Unsaving the photo there and bringing the list screen back through restart, start and
 * resume should leave two photos, with the unsaved one removed.
 */
package com.sellarix.background.high.resoultions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarix.background.high.resoultions.Favorites.FavoriteSQLite;
import com.sellarix.background.high.resoultions.Model.PhotoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FavoritesTest extends AppTestBase {

    /**
     * Gives the photo medium and large URLs on flickr's server by swapping "services/" for
     * "photos/" in its base URL; for id 101 that yields .../photos/101_m.png and
     * .../photos/101_l.png.
     */
    private static PhotoModel photo(String id) {
        PhotoModel photoModel = new PhotoModel();
        photoModel.setId(id);
        photoModel.setUrlM(flickr.baseUrl().replace("services/", "photos/") + id + "_m.png");
        photoModel.setUrlL(flickr.baseUrl().replace("services/", "photos/") + id + "_l.png");
        return photoModel;
    }

    @Test
    public void withNothingSavedTheEmptyStateShows() {
        FavoriteImagesActivity screen = Robolectric.buildActivity(FavoriteImagesActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoLiked).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerViewImages).getVisibility());
    }

    @Test
    public void savedPhotosShowInTwoColumnsATapOpensTheViewerAndAnUnsavedOneIsGoneOnReturn() {
        // The favourites go straight into the database before the screen is built, so its first
        // load already sees all three.
        FavoriteSQLite favoriteSQLite = new FavoriteSQLite(RuntimeEnvironment.getApplication());
        favoriteSQLite.addToFavorite(photo("101"));
        favoriteSQLite.addToFavorite(photo("102"));
        favoriteSQLite.addToFavorite(photo("103"));
        ActivityController<FavoriteImagesActivity> controller = Robolectric.buildActivity(FavoriteImagesActivity.class).setup();
        FavoriteImagesActivity screen = controller.get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerViewImages);
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutNoLiked).getVisibility());
        assertEquals(3, itemCount(grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Position 1 holds photo 102; the viewer is expected to open at that same page, checked
        // below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Pauses and stops the list screen as if the viewer covered it, so the later restart runs
        // the path that has to refresh the grid.
        controller.pause().stop();
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        // Photo 102 is saved, so this click on the toggle removes it from the database.
        viewer.findViewById(R.id.imageViewFavorite).performClick();
        viewer.onBackPressed();

        controller.restart().start().resume();
        assertEquals(2, itemCount(grid));
        // With 102 gone, the rest in the expected order is 101 then 103, so index 1 must be 103;
        // this also expects getAllFavoriteImages to keep the order of saving.
        assertEquals("103", favoriteSQLite.getAllFavoriteImages().get(1).getId());
    }
}
