/*
 * Binds entries of the PhotoModel list into row_image cells through Picasso and turns cell taps
 * into ItemClickInterface calls carrying the cell's position. The adapter keeps the list passed to
 * its constructor and reads its size on each call, so new photos appear only when they are added
 * to that same list. Paging works in steps: onBindViewHolder raises isLoading and calls
 * onLoadMore, the caller adds photos and calls notifyDataChanged, and that lowers the flag again;
 * setMoreDataAvailable(false) ends paging.
 */
package com.sellarix.background.high.resoultions.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellarix.background.high.resoultions.Interface.ItemClickInterface;
import com.sellarix.background.high.resoultions.Interface.OnLoadMoreListener;
import com.sellarix.background.high.resoultions.Model.PhotoModel;
import com.sellarix.background.high.resoultions.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells showing each photo's url_m. Binding the last cell asks the load-more listener for the
 * next page once, until notifyDataChanged() reports that the load has ended.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private List<PhotoModel> photoModelList;
    private Context context;
    private ItemClickInterface itemClickInterface;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Stops a second request for the same page while a load is under way.
     */
    private boolean isLoading = false;
    private boolean isMoreDataAvailable = true;

    public ImageAdapter(List<PhotoModel> photoModelList, Context context) {
        this.photoModelList = photoModelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: with 30 photos, binding position 29 calls onLoadMore; binding 29 again before
        // notifyDataChanged does nothing, and with no listener set the grid never pages.
        if (position == getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        Picasso.with(context).load(photoModelList.get(position).getUrlM()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return photoModelList.size();
    }

    public void itemClickListener(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Ends the load under way and refreshes the grid.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // This is the only place in this class that clears isLoading, so a caller that skips this
        // call after a load gets no further onLoadMore calls.
        isLoading = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickInterface != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the data is being
                // refreshed, and that value is passed on unchecked.
                itemClickInterface.onClick(view, getAdapterPosition());
            }
        }
    }
}
