/*
 * Lists the favorite images stored in the local SQLite database in a two-column grid and swaps in
 * an empty-state layout when there are none. onCreate loads the rows into photoModelList before
 * building the adapter, so the first visibility check sees them. onResume reloads the rows and
 * checks visibility again when the screen comes back. Tapping an image opens the full-screen
 * viewer with the tapped position and the whole list, and no result is read back. An interstitial
 * ad is requested on each creation and shown once it loads.
 */
package com.sellarix.background.high.resoultions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sellarix.background.high.resoultions.Adapter.FavoriteImageAdapter;
import com.sellarix.background.high.resoultions.Favorites.FavoriteSQLite;
import com.sellarix.background.high.resoultions.Interface.ItemClickInterface;
import com.sellarix.background.high.resoultions.Model.PhotoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteImagesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerViewImages;
    private TextView textViewTitle;
    private List<PhotoModel> photoModelList;
    private FavoriteSQLite favoriteSQLite;
    private FavoriteImageAdapter imageAdapter;
    private LinearLayout linearLayoutNoLiked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_image);
        favoriteSQLite = new FavoriteSQLite(this);
        photoModelList = new ArrayList<>();
        initView();
        setUpToolBar();
        // getAllImages must come before setUpRecyclerViewAdapter, which decides visibility from
        // the list size.
        getAllImages();
        setUpRecyclerViewAdapter();
        AdLoard();
    }

    private void setUpToolBar() {
        toolbar.setTitle("");
        textViewTitle.setText(getResources().getString(R.string.favorite_string));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        textViewTitle = toolbar.findViewById(R.id.textViewTitle);
        linearLayoutNoLiked = findViewById(R.id.linearLayoutNoLiked);
        recyclerViewImages = findViewById(R.id.recyclerViewImages);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerViewImages.setLayoutManager(layoutManager);
    }

    private void getAllImages() {
        photoModelList.addAll(favoriteSQLite.getAllFavoriteImages());
    }

    /**
     * Sends only the position and the list, with no id or page, and uses startActivity, so nothing
     * the viewer changes is merged back here; onResume reads the database again instead.
     */
    private ItemClickInterface imageClickListener = new ItemClickInterface() {
        @Override
        public void onClick(View view, int position) {
            Intent intentFullScreen = new Intent(FavoriteImagesActivity.this, FullScreenImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("photo", (Serializable) photoModelList);
            intentFullScreen.putExtras(bundle);
            startActivity(intentFullScreen);
        }
    };

    private void setUpRecyclerViewAdapter() {
        imageAdapter = new FavoriteImageAdapter(photoModelList, this);
        recyclerViewImages.setAdapter(imageAdapter);
        imageAdapter.itemClickListener(imageClickListener);
        // An empty list hides the grid and shows linearLayoutNoLiked; a list with items does the
        // reverse.
        if (photoModelList != null && photoModelList.size() > 0) {
            linearLayoutNoLiked.setVisibility(View.GONE);
            recyclerViewImages.setVisibility(View.VISIBLE);
        } else {
            linearLayoutNoLiked.setVisibility(View.VISIBLE);
            recyclerViewImages.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the database again only when the list already has items. onResume also runs
        // right after onCreate, so on first display the favorites are read twice.
        if (photoModelList.size() != 0) {
            photoModelList.clear();
            photoModelList.addAll(favoriteSQLite.getAllFavoriteImages());
            imageAdapter.notifyDataSetChanged();
        }
        if (photoModelList != null && photoModelList.size() > 0) {
            linearLayoutNoLiked.setVisibility(View.GONE);
            recyclerViewImages.setVisibility(View.VISIBLE);
        } else {
            linearLayoutNoLiked.setVisibility(View.VISIBLE);
            recyclerViewImages.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Requests an interstitial on each call and shows it as soon as it reports loaded. Load
     * failures are only passed on to ToastAdListener.
     */
    public void AdLoard() {
        final InterstitialAd interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequestInterstitial);
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
