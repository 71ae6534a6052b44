/*
 * Keeps all screen state in fields shared by its callbacks: photoModelList backs the pager, the
 * favorite toggle and the download, and loadNextPage appends to it in place. onCreate must read
 * the extras before setUpViewPager, because the adapter and onPhotoShown both index that list.
 * Every page shown passes through onPhotoShown, which redraws the heart and, at the last photo,
 * starts a page request guarded by isLoading and isMoreDataAvailable. Downloads fetch the original
 * file over the shared OkHttp client and report by toast, and the permission result path runs them
 * again.
 */
package com.sellarix.background.high.resoultions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sellarix.background.high.resoultions.Favorites.FavoriteSQLite;
import com.sellarix.background.high.resoultions.Interface.RestInterface;
import com.sellarix.background.high.resoultions.Model.MainModel;
import com.sellarix.background.high.resoultions.Model.PhotoModel;
import com.sellarix.background.high.resoultions.Utils.ConstantTag;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the handed list of photos full size in a pager. Opened from a photoset (an "id" extra), it
 * loads the set's next page when the last photo is reached, and on leaving hands the list and the
 * next page back to its caller.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private ImageView imageViewFavorite;
    private ArrayList<PhotoModel> photoModelList;
    /**
     * Null when no "id" extra was given, which turns paging off in onPhotoShown.
     */
    private String stringId;
    private String stringPerPage;
    /**
     * Next page to request; it advances only after a page arrives and is handed back on leaving.
     */
    private int intPage;
    /**
     * Held from request to reply, so a repeat visit to the last photo sends nothing meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Cleared for good once the API answers "fail".
     */
    private boolean isMoreDataAvailable = true;
    private FavoriteSQLite favoriteSQLite;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        favoriteSQLite = new FavoriteSQLite(this);
        Bundle bundle = getIntent().getExtras();
        // A copy, so the caller's list is left as it was until the result hands this one back.
        photoModelList = new ArrayList<>((List<PhotoModel>) bundle.getSerializable("photo"));
        stringId = bundle.getString("id");
        stringPerPage = bundle.getString("per_page");
        intPage = bundle.getInt("page");
        initView();
        setUpToolBar();
        setUpViewPager(bundle.getInt("position"));
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewPager);
        imageViewFavorite = findViewById(R.id.imageViewFavorite);
        imageViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the photo in view: an id already stored is removed and any other is
                // added, then the heart is redrawn from the store.
                PhotoModel photoModel = photoModelList.get(viewPager.getCurrentItem());
                if (favoriteSQLite.checkIdExists(photoModel.getId())) {
                    favoriteSQLite.deleteFavoriteImage(photoModel);
                } else {
                    favoriteSQLite.addToFavorite(photoModel);
                }
                updateFavoriteIcon();
            }
        });
        findViewById(R.id.buttonDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails, no download starts here; onRequestPermissionsResult runs
                // it after a grant.
                if (ConstantTag.checkPermission(FullScreenImageActivity.this)) {
                    downloadImage();
                }
            }
        });
    }

    private void setUpToolBar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the list and page are still returned.
                onBackPressed();
            }
        });
    }

    private void setUpViewPager(int position) {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return photoModelList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(FullScreenImageActivity.this);
                // Pages load the large url_l size, while the grid uses url_m.
                Picasso.with(FullScreenImageActivity.this).load(photoModelList.get(position).getUrlL()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPhotoShown(position);
            }
        });
        // onPhotoShown is also called directly because onPageSelected reports only a change, so
        // opening on position 0 would leave the heart unset; if both calls run, isLoading, raised
        // at once by loadNextPage, stops a second request.
        viewPager.setCurrentItem(position);
        onPhotoShown(position);
    }

    private void onPhotoShown(int position) {
        updateFavoriteIcon();
        // Example: opened with 20 photos from a set, showing index 19 requests page intPage; after
        // 20 more arrive, index 39 requests the next page.
        if (stringId != null && position == photoModelList.size() - 1 && isMoreDataAvailable && !isLoading) {
            loadNextPage();
        }
    }

    private void updateFavoriteIcon() {
        // Reads the store each time, so a change made elsewhere shows on the next page change.
        boolean isFavorite = favoriteSQLite.checkIdExists(photoModelList.get(viewPager.getCurrentItem()).getId());
        imageViewFavorite.setImageResource(isFavorite ? R.mipmap.ic_heart : R.mipmap.ic_heart_outline);
    }

    /**
     * The caller's request for the next page of the set; a "fail" reply ends the paging.
     */
    private void loadNextPage() {
        // Raised before enqueueing, so page changes during the request start no other request.
        isLoading = true;
        RestInterface restInterface = RestClient.getClient(ConstantTag.BASSE_URL).create(RestInterface.class);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("method", "flickr.photosets.getPhotos");
        stringStringMap.put("api_key", "YOUR_FLICKR_API_KEY");
        stringStringMap.put("photoset_id", stringId);
        stringStringMap.put("extras", "tags,url_m,url_o,url_l");
        stringStringMap.put("per_page", stringPerPage);
        stringStringMap.put("page", String.valueOf(intPage));
        stringStringMap.put("format", "json");
        stringStringMap.put("nojsoncallback", "1");
        restInterface.getAllImages(stringStringMap).enqueue(new Callback<MainModel>() {
            @Override
            public void onResponse(@NonNull Call<MainModel> call, @NonNull Response<MainModel> response) {
                // Lowered on every reply and on failure, so after a non-200 code or a network
                // error the next visit to the last photo tries again.
                isLoading = false;
                if (response.code() == 200) {
                    if (!response.body().getStat().equals("fail")) {
                        // Appended at the end, so pages already shown keep their positions;
                        // notifyDataSetChanged lets the pager count the new ones.
                        photoModelList.addAll(response.body().getPhotoset().getPhoto());
                        intPage = intPage + 1;
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        // A 200 reply whose stat is "fail" stops paging until the screen is opened
                        // again.
                        isMoreDataAvailable = false;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainModel> call, @NonNull Throwable t) {
                isLoading = false;
            }
        });
    }

    /**
     * Writes the original-size file of the photo in view to the pictures folder.
     */
    private void downloadImage() {
        // Read before the async call, so the file saved is the photo in view when the button was
        // tapped, even if the pager moves afterwards.
        final String stringUrl = photoModelList.get(viewPager.getCurrentItem()).getUrlO();
        RestClient.okHttpClient.newCall(new Request.Builder().url(stringUrl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                directory.mkdirs();
                // Named after the URL's last path segment, so downloading the same photo again
                // writes over the same file.
                final File file = new File(directory, Uri.parse(stringUrl).getLastPathSegment());
                // The stream closes even if the write throws; in that case no toast is shown.
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(response.body().bytes());
                }
                showToast("Saved to " + file.getPath());
            }

            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                showToast("Download failed");
            }
        });
    }

    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FullScreenImageActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ConstantTag.EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            // An empty result, as when the request is cancelled, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage();
            } else {
                ConstantTag.permissionDialog(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the grown list and the next page number, with RESULT_OK whether or not anything
        // was loaded.
        intent.putExtra("photo", photoModelList);
        intent.putExtra("page", intPage);
        setResult(RESULT_OK, intent);
        finish();
    }
}
