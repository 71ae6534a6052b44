/*
 * Shows one photo category as a two-column grid that loads pages of 20 photos from a photoset
 * through Retrofit. The loaded list and the next page number are kept in two maps on MainActivity,
 * keyed by category. newInstance puts the photoset id in the arguments, and onCreateView reads it
 * back and starts an empty list. Loading starts only when setUserVisibleHint(true) resolves the
 * category and then either fetches page 1 or reuses the cached list. Scrolling to the end fetches
 * further pages through updateNewImages, and a tap opens the full-screen screen, whose returned
 * list and page then replace the local and cached ones.
 */
package com.sellarix.background.high.resoultions.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarix.background.high.resoultions.Adapter.ImageAdapter;
import com.sellarix.background.high.resoultions.FullScreenImageActivity;
import com.sellarix.background.high.resoultions.Interface.ItemClickInterface;
import com.sellarix.background.high.resoultions.Interface.OnLoadMoreListener;
import com.sellarix.background.high.resoultions.Interface.RestInterface;
import com.sellarix.background.high.resoultions.MainActivity;
import com.sellarix.background.high.resoultions.Model.MainModel;
import com.sellarix.background.high.resoultions.Model.PhotoModel;
import com.sellarix.background.high.resoultions.R;
import com.sellarix.background.high.resoultions.RestClient;
import com.sellarix.background.high.resoultions.Utils.ConnectionDetector;
import com.sellarix.background.high.resoultions.Utils.ConstantTag;
import com.sellarix.background.high.resoultions.Utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoryFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the photoset id and onCreateView reads it back.
     */
    private static final String ARG_PHOTO_ID = "";
    private static String TAG = "recent_fragment";
    GridLayoutManager layoutManager;
    /**
     * The list the adapter shows. getAllRecentImages also puts this same object into
     * MainActivity's list map, so later additions show up through that cache entry as well.
     */
    public List<PhotoModel> photoModelList;
    private View view;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerViewImages;
    /**
     * Page number of the next request, starting at 1. getAllRecentImages advances it and writes it
     * to the page map, and load-more later reads the page from that map instead.
     */
    private int intPage = 1;
    private ImageAdapter imageAdapter;
    private ConnectionDetector connectionDetector;
    /**
     * Photoset id taken from the arguments. It is sent as photoset_id and is also turned into the
     * Category used as the cache key.
     */
    public String stringPhotoseID = "";
    /**
     * Created on the first request and reused, shown and dismissed again, by every later one.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only in setUserVisibleHint, so it is null until the fragment has first been reported
     * visible. The load-more runnable, the retry actions, the click handler and onActivityResult
     * all key the maps by it.
     */
    private ConstantTag.Category categorySelect;
    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_recent, container, false);

        // Reads back the photoset id that newInstance stored.
        stringPhotoseID = getArguments().getString(ARG_PHOTO_ID);
        // A fresh empty list for every new view; checkDataExitsOrNot refills it from the cache or
        // from the network.
        photoModelList = new ArrayList<>();
        // A view made anew, as when the pager brings the tab back, needs an adapter of its own.
        imageAdapter = null;
        connectionDetector = new ConnectionDetector(getActivity());
        initView();
        return view;
    }

    /**
     * Passes the photoset id through the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static CategoryFragment newInstance(String id) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        recyclerViewImages = view.findViewById(R.id.recyclerViewImages);
        // Two photos per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewImages.setLayoutManager(layoutManager);
        recyclerViewImages.setHasFixedSize(true);
    }

    /**
     * Builds a new adapter over photoModelList itself, so later additions to the list only need a
     * notify call. The load-more listener is attached only if the device is online at this moment;
     * an adapter built while offline never asks for more pages.
     */
    private void setUpRecyclerViewAdapter() {
        imageAdapter = new ImageAdapter(photoModelList, getActivity());
        imageAdapter.itemClickListener(imageClickListener);
        if (connectionDetector.isConnectingToInternet()) {
            imageAdapter.setLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // post runs the request after the current RecyclerView pass instead of inside
                    // the adapter's callback. The page comes from MainActivity's page map rather
                    // than intPage; for example, after the first load stored 2, page 2 is
                    // requested, and a successful answer stores 3.
                    recyclerViewImages.post(new Runnable() {
                        @Override
                        public void run() {
                            if(((MainActivity) getActivity()).categoryPageHashMap!=null){
                                intPage = ((MainActivity) getActivity()).categoryPageHashMap.get(categorySelect);
                                updateNewImages(categorySelect);
                            }
                        }
                    });
                }
            });
        }
        recyclerViewImages.setAdapter(imageAdapter);
    }

    /**
     * Fetches page intPage for category categor and appends it to the shown list. The shared
     * progress dialog is shown first. runOnUiThread runs its body at once when already on the main
     * thread, as it is when reached from the posted load-more runnable.
     */
    private void updateNewImages(final ConstantTag.Category categor) {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(getActivity());
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Retrofit service is built for every request from the base URL in ConstantTag.
                RestInterface restInterface = RestClient.getClient(ConstantTag.BASSE_URL).create(RestInterface.class);
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("method", "flickr.photosets.getPhotos");
                stringStringMap.put("api_key", "YOUR_FLICKR_API_KEY");
                stringStringMap.put("photoset_id", stringPhotoseID);
                stringStringMap.put("extras", "tags,url_m,url_o,url_l");
                // Twenty photos per page; the click handler tells the full-screen screen the same
                // page size.
                stringStringMap.put("per_page", "20");
                stringStringMap.put("page", String.valueOf(intPage));
                stringStringMap.put("format", "json");
                stringStringMap.put("nojsoncallback", "1");
                Call<MainModel> getAllImageCall = restInterface.getAllImages(stringStringMap);
                // On Android, Retrofit runs the call in the background and delivers onResponse or
                // onFailure on the main thread.
                getAllImageCall.enqueue(new Callback<MainModel>() {
                    @Override
                    public void onResponse(@NonNull Call<MainModel> call, @NonNull Response<MainModel> response) {
                        // Only a 200 response is read; any other code only closes the dialog.
                        if (response.code() == 200) {
                            // A stat of "fail" turns off further load-more requests in the
                            // adapter.
                            if (!response.body().getStat().equals("fail")) {
                                photoModelList.addAll(response.body().getPhotoset().getPhoto());
                                // If the activity is gone, the photos are still appended locally
                                // but the maps are left as they were. Otherwise the stored page is
                                // read and raised by one, for example from 2 to 3, and the
                                // category's list entry is replaced with photoModelList.
                                if(getActivity()!=null && ((MainActivity) getActivity()).categoryPageHashMap!=null){
                                    ((MainActivity) getActivity()).categoryPageHashMap.put(categor, ((MainActivity) getActivity()).categoryPageHashMap.get(categor)+1);
                                    ((MainActivity) getActivity()).categoryArrayListHashMap.remove(categor);
                                    ((MainActivity) getActivity()).categoryArrayListHashMap.put(categor, photoModelList);
                                }
                            } else {
                                imageAdapter.setMoreDataAvailable(false);
                            }
                            imageAdapter.notifyDataChanged();
                        }
                        // The dialog is closed whatever the response code was.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MainModel> call, @NonNull Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A retry Snackbar appears only when the device is offline; any other
                        // failure just closes the dialog. RETRY asks for the same page again,
                        // because intPage is not changed on failure.
                        if (!connectionDetector.isConnectingToInternet()) {
                            Snackbar snackbar = Snackbar
                                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("RETRY", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            updateNewImages(categorySelect);
                                        }
                                    });

                            // Red action text and a white message on the Snackbar.
                            snackbar.setActionTextColor(Color.RED);
                            View sbView = snackbar.getView();
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                        }

                    }
                });
            }
        });
    }

    /**
     * First load for a category. It requests page intPage, which checkDataExitsOrNot sets to 1,
     * and builds the adapter on success. Unlike updateNewImages, it advances intPage itself, for
     * example from 1 to 2. It then stores this fragment's list object as the category's cache
     * entry.
     */
    private void getAllRecentImages(final ConstantTag.Category categor) {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(getActivity());
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        RestInterface restInterface = RestClient.getClient(ConstantTag.BASSE_URL).create(RestInterface.class);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("method", "flickr.photosets.getPhotos");
        stringStringMap.put("api_key", "YOUR_FLICKR_API_KEY");
        stringStringMap.put("photoset_id", stringPhotoseID);
        stringStringMap.put("extras", "tags,url_m,url_o,url_l");
        stringStringMap.put("per_page", "20");
        stringStringMap.put("page", String.valueOf(intPage));
        stringStringMap.put("format", "json");
        stringStringMap.put("nojsoncallback", "1");
        Call<MainModel> getAllImageCall = restInterface.getAllImages(stringStringMap);
        getAllImageCall.enqueue(new Callback<MainModel>() {
            @Override
            public void onResponse(@NonNull Call<MainModel> call, @NonNull Response<MainModel> response) {
                // A screen that has ended meanwhile takes nothing from the answer.
                if (response.code() == 200 && getActivity() != null) {
                    // On a "fail" stat no adapter is built, so the grid stays empty.
                    if (!response.body().getStat().equals("fail")) {
                        photoModelList.addAll(response.body().getPhotoset().getPhoto());
                        // intPage now names the next page to ask for, and the page map gets the
                        // same number for load-more to read later.
                        intPage = intPage + 1;
                        ((MainActivity) getActivity()).categoryPageHashMap.put(categor, intPage);
                        ((MainActivity) getActivity()).categoryArrayListHashMap.put(categor, photoModelList);
                        // The adapter is built only after the first page has arrived, so it starts
                        // with data.
                        setUpRecyclerViewAdapter();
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
                // The same offline-only retry as in updateNewImages; RETRY repeats this first load
                // with the unchanged intPage.
                if (!connectionDetector.isConnectingToInternet()) {
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getAllRecentImages(categorySelect);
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
     * Hands the full-screen screen the position, photoset id, current page and the whole list so
     * it can keep paging on its own. Request code PHOTO_ID ties the result to onActivityResult.
     */
    private ItemClickInterface imageClickListener = new ItemClickInterface() {
        @Override
        public void onClick(View view, int position) {
            //Start FullScreenImage Activity on item click
            Intent intentFullScreen = new Intent(getActivity(), FullScreenImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("id", stringPhotoseID);
            // The value sent is the page map's entry, which is the next page to fetch, not the
            // last page shown.
            bundle.putInt("page", ((MainActivity)getActivity()).categoryPageHashMap.get(categorySelect));
            bundle.putString("per_page", "20");
            // The cast works because photoModelList is created as an ArrayList, which is
            // Serializable.
            bundle.putSerializable("photo", (Serializable) photoModelList);
            intentFullScreen.putExtras(bundle);
            startActivityForResult(intentFullScreen, ConstantTag.PHOTO_ID);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for PHOTO_ID is applied whenever it carries data, whatever its result code. The
        // list is cleared and refilled in place rather than replaced, so the adapter, which holds
        // this same object, shows the returned photos after the notify. A missing page extra gives
        // 0.
        if (requestCode == ConstantTag.PHOTO_ID && data != null) {
            photoModelList.clear();
            photoModelList.addAll((List<PhotoModel>) data.getSerializableExtra("photo"));
            intPage = data.getIntExtra("page", 0);
            Log.d(TAG, "onActivityResult: "+categorySelect);
            ((MainActivity) getActivity()).categoryPageHashMap.remove(categorySelect);
            ((MainActivity) getActivity()).categoryArrayListHashMap.remove(categorySelect);
            ((MainActivity) getActivity()).categoryPageHashMap.put(categorySelect,intPage);
            ((MainActivity) getActivity()).categoryArrayListHashMap.put(categorySelect,photoModelList);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loading starts only when the fragment is reported visible, not when its view is made. The
     * work runs 300 ms later and is skipped if by then the fragment has no activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()!=null){
                        // The photoset id is turned into a Category. Every listed case does the
                        // same two steps; a category not listed leaves categorySelect and the list
                        // untouched.
                        ConstantTag.Category categor = ConstantTag.Category.getCategoryTypeFromString(stringPhotoseID);
                        switch (categor) {
                            case FRUIT:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case PETS:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case NATURE:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case FLOWER:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case TRAVEL:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case BIRD:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case CITY:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case CLASSIC:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case FANTASY:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case FASHION:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case INTERIOR:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case FESTIVAL:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case FOOD:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case OCEAN:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case QUOTES:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case SEASON:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case TREE:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                            case DAILY:
                                categorySelect = categor;
                                checkDataExitsOrNot(categor);
                                break;
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * The parameter hides the field of the same name; from setUserVisibleHint both hold the same
     * value. With no cached list for the category, it sets the page back to 1 and fetches.
     * Otherwise it copies the cached list in when the sizes differ.
     */
    private void checkDataExitsOrNot(ConstantTag.Category categorySelect) {
        if (!((MainActivity) getActivity()).categoryArrayListHashMap.containsKey(categorySelect)) {
            intPage = 1;
            getAllRecentImages(categorySelect);
        } else {
            for (Map.Entry<ConstantTag.Category, List<PhotoModel>> categoryListEntry : ((MainActivity) getActivity()).categoryArrayListHashMap.entrySet()) {
                if (categoryListEntry.getKey().equals(categorySelect)) {
                    // Right after onCreateView the local list is empty, so a cached list of 40
                    // photos is copied in full. When the cache entry is this fragment's own list
                    // object, the sizes match and nothing happens.
                    if (photoModelList.size() != categoryListEntry.getValue().size()) {
                        photoModelList.addAll(categoryListEntry.getValue());
                        // An existing adapter already shares photoModelList, so a notify is
                        // enough; a null one is built now.
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            setUpRecyclerViewAdapter();
                        }
                    }
                }
            }
        }
    }
}
