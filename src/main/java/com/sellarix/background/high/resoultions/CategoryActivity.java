/*
 * Shows one photo set's images in a two-column grid and loads them ten at a time from a remote
 * photoset endpoint through Retrofit. On start it takes the set's title and id from the intent. If
 * the static maps in ConstantTag already hold a list for that id, it reuses that list; otherwise
 * it fetches page 1. Each successful fetch appends to photoModelList and stores both the list and
 * the next page number in those maps under the set id, and the scroll-triggered load-more path
 * reads the page back from there. Tapping an image opens the full-screen viewer for a result, and
 * the list and page it returns overwrite both the local and the cached state.
 */
package com.sellarix.background.high.resoultions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sellarix.background.high.resoultions.Adapter.ImageAdapter;
import com.sellarix.background.high.resoultions.Interface.ItemClickInterface;
import com.sellarix.background.high.resoultions.Interface.OnLoadMoreListener;
import com.sellarix.background.high.resoultions.Interface.RestInterface;
import com.sellarix.background.high.resoultions.Model.MainModel;
import com.sellarix.background.high.resoultions.Model.PhotoModel;
import com.sellarix.background.high.resoultions.Utils.ConnectionDetector;
import com.sellarix.background.high.resoultions.Utils.ConstantTag;
import com.sellarix.background.high.resoultions.Utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerViewImages;
    private GridLayoutManager layoutManager;
    private TextView textViewTitle;
    /**
     * Backing list shared with the adapter. After a first-page fetch this same object is stored in
     * ConstantTag.mainCategoryHashMap, so later appends and clears also change the cached entry.
     */
    private List<PhotoModel> photoModelList;
    private ImageAdapter imageAdapter;
    private  String stringTitle;
    private  String stringId;
    /**
     * Page to request next. It stays 0 until a cache read or fetch sets it; a fresh set starts at
     * 1 and becomes 2 after its first successful response.
     */
    private int intPage = 0;
    private ProgressDialog progressDialog;
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_image);
        photoModelList = new ArrayList<>();
        connectionDetector = new ConnectionDetector(this);
        // initView must run before getIntentData, which may build the adapter on
        // recyclerViewImages straight away. setUpToolBar runs afterwards because it needs
        // stringTitle.
        initView();
        getIntentData();
        setUpToolBar();
        AdLoard();
    }

    /**
     * Builds a new adapter and layout manager around photoModelList each time it is called. That
     * happens on a cache hit and after every successful response in getAllImagesApiCall.
     */
    private void setUpAdapter() {
        imageAdapter = new ImageAdapter(photoModelList, this);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerViewImages.setLayoutManager(layoutManager);
        recyclerViewImages.setFitsSystemWindows(true);
        imageAdapter.itemClickListener(imageClickListener);
        // The load-more listener is attached only if a connection exists at this moment; without
        // one the grid shows only what is already loaded.
        if (connectionDetector.isConnectingToInternet()) {
            imageAdapter.setLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Posting moves the fetch out of the callback that fired it, so the adapter is
                    // not changed while the RecyclerView is in the middle of a scroll or layout
                    // pass.
                    recyclerViewImages.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ConstantTag.mainCategoryPageHashMap != null) {
                                // Reads the next page from the shared map rather than the field,
                                // because updataData advances only the map entry. For example,
                                // after page 1 loads the map holds 2, so this request asks for
                                // page 2.
                                intPage = ConstantTag.mainCategoryPageHashMap.get(stringId);
                                updataData();
                            }
                        }
                    });
                }
            });
        }
        recyclerViewImages.setAdapter(imageAdapter);
    }

    private void initView() {
        recyclerViewImages = findViewById(R.id.recyclerViewImages);
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        textViewTitle = toolbar.findViewById(R.id.textViewTitle);
    }

    private void setUpToolBar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        textViewTitle.setText(stringTitle);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getIntentData() {
        // With no extras, neither title nor id is set and nothing is loaded.
        if (getIntent().getExtras() != null) {
            stringTitle = getIntent().getStringExtra("title");
            stringId = getIntent().getStringExtra("id");
            if (ConstantTag.mainCategoryHashMap.containsKey(stringId)) {
                // Walks the entries to find the one whose key equals stringId, copies its images
                // into the still-empty local list, then builds the adapter.
                for (Map.Entry<String, List<PhotoModel>> categoryListEntry : ConstantTag.mainCategoryHashMap.entrySet()) {
                    if (categoryListEntry.getKey().equals(stringId)) {
                        if (photoModelList.size() != categoryListEntry.getValue().size()) {
                            photoModelList.addAll(categoryListEntry.getValue());
                            setUpAdapter();
                        }
                    }
                }
            } else {
                // Nothing is cached for this set, so loading starts from page 1.
                intPage = 1;
                getAllImagesApiCall();
            }
        }
    }

    private void getAllImagesApiCall() {
        // One dialog is reused across calls and created on first use.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        RestInterface restInterface = RestClient.getClient(ConstantTag.BASSE_URL).create(RestInterface.class);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("method", "flickr.photosets.getPhotos");
        stringStringMap.put("api_key", "YOUR_FLICKR_API_KEY");
        stringStringMap.put("photoset_id", stringId);
        stringStringMap.put("extras", "tags,url_m,url_o,url_l");
        // The same page size of 10 is sent to the viewer as per_page.
        stringStringMap.put("per_page", "10");
        stringStringMap.put("page", String.valueOf(intPage));
        stringStringMap.put("format", "json");
        stringStringMap.put("nojsoncallback", "1");
        Call<MainModel> getAllImageCall = restInterface.getAllImages(stringStringMap);
        getAllImageCall.enqueue(new Callback<MainModel>() {
            @Override
            public void onResponse(@NonNull Call<MainModel> call, @NonNull Response<MainModel> response) {
                // Only a 200 response is examined; any other code just closes the dialog. A stat
                // of fail marks the end of the set and stops further load-more calls once an
                // adapter exists.
                if (response.code() == 200) {
                    if (!response.body().getStat().equals("fail")) {
                        photoModelList.addAll(response.body().getPhotoset().getPhoto());
                        // Advances the page and records both the list and the page under the set
                        // id before rebuilding the adapter. For example, intPage 1 becomes 2 and
                        // mainCategoryPageHashMap maps the id to 2.
                        intPage = intPage + 1;
                        ConstantTag.mainCategoryPageHashMap.put(stringId, intPage);
                        ConstantTag.mainCategoryHashMap.put(stringId, photoModelList);
                        setUpAdapter();
                    } else if (imageAdapter != null) {
                        imageAdapter.setMoreDataAvailable(false);
                    }
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainModel> call, @NonNull Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The retry Snackbar appears only when the failure comes with no connection; other
                // failures just close the dialog. RETRY reruns the call with the current intPage.
                if (!connectionDetector.isConnectingToInternet()) {
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getAllImagesApiCall();
                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Sends the tapped position, the set id, the cached next page and the whole list to the
     * viewer. Request code PHOTO_ID lets its result be merged back in onActivityResult.
     */
    private ItemClickInterface imageClickListener = new ItemClickInterface() {
        @Override
        public void onClick(View view, int position) {
            Intent intentFullScreen = new Intent(CategoryActivity.this, FullScreenImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("id", stringId);
            // The cached page is unboxed here, so the map must already hold an entry for stringId,
            // which every successful fetch in this class writes.
            bundle.putInt("page", ConstantTag.mainCategoryPageHashMap.get(stringId));
            bundle.putString("per_page", "10");
            bundle.putSerializable("photo", (Serializable) photoModelList);
            intentFullScreen.putExtras(bundle);
            startActivityForResult(intentFullScreen, ConstantTag.PHOTO_ID);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result for PHOTO_ID is applied whatever the resultCode. The viewer's list
        // replaces the local one, its page (0 if absent) becomes intPage, and both static maps are
        // rewritten for this set before the grid refreshes.
        if (requestCode == ConstantTag.PHOTO_ID) {
            if (data != null) {
                photoModelList.clear();
                photoModelList.addAll((Collection<? extends PhotoModel>) data.getSerializableExtra("photo"));
                intPage = data.getIntExtra("page", 0);
                ConstantTag.mainCategoryPageHashMap.remove(stringId);
                ConstantTag.mainCategoryHashMap.remove(stringId);
                ConstantTag.mainCategoryPageHashMap.put(stringId, intPage);
                ConstantTag.mainCategoryHashMap.put(stringId, photoModelList);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the page held in intPage and appends it to the existing adapter instead of building
     * a new one.
     */
    private void updataData() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        RestInterface restInterface = RestClient.getClient(ConstantTag.BASSE_URL).create(RestInterface.class);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("method", "flickr.photosets.getPhotos");
        stringStringMap.put("api_key", "YOUR_FLICKR_API_KEY");
        stringStringMap.put("photoset_id", stringId);
        stringStringMap.put("extras", "tags,url_m,url_o,url_l");
        stringStringMap.put("per_page", "10");
        stringStringMap.put("page", String.valueOf(intPage));
        stringStringMap.put("format", "json");
        stringStringMap.put("nojsoncallback", "1");
        Call<MainModel> getAllImageCall = restInterface.getAllImages(stringStringMap);
        getAllImageCall.enqueue(new Callback<MainModel>() {
            @Override
            public void onResponse(@NonNull Call<MainModel> call, @NonNull Response<MainModel> response) {
                if (response.code() == 200) {
                    if (!response.body().getStat().equals("fail")) {
                        photoModelList.addAll(response.body().getPhotoset().getPhoto());
                        // Advances the page stored in the map, not the field, and the next
                        // load-more reads it back. For example, a stored 2 becomes 3 after page 2
                        // arrives.
                        ConstantTag.mainCategoryPageHashMap.put(stringId, ConstantTag.mainCategoryPageHashMap.get(stringId) + 1);
                        ConstantTag.mainCategoryHashMap.remove(stringId);
                        ConstantTag.mainCategoryHashMap.put(stringId, photoModelList);
                    } else {
                        imageAdapter.setMoreDataAvailable(false);
                    }
                    // Runs for both outcomes of a 200 response, so the adapter is notified whether
                    // images were added or the end was reached.
                    imageAdapter.notifyDataChanged();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainModel> call, @NonNull Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (!connectionDetector.isConnectingToInternet()) {
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retries the same page, since neither intPage nor the map
                                    // entry moved on failure.
                                    updataData();
                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
    /**
     * Requests an interstitial on each call and shows it as soon as it reports loaded. onCreate
     * calls it, so an ad is requested every time this screen is created. Load failures are only
     * passed on to ToastAdListener.
     */
    public void AdLoard()
    {
        final InterstitialAd interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequestInterstitial);
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded())
                {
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
