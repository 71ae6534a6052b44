package com.sellarix.background.high.resoultions.Adapter;

import android.content.Context;

import com.sellarix.background.high.resoultions.Model.PhotoModel;

import java.util.List;

/**
 * The saved photos' grid: the cells of ImageAdapter, with no paging.
 */
public class FavoriteImageAdapter extends ImageAdapter {

    public FavoriteImageAdapter(List<PhotoModel> photoModelList, Context context) {
        super(photoModelList, context);
    }
}
