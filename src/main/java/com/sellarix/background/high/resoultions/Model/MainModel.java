package com.sellarix.background.high.resoultions.Model;

/**
 * The reply of flickr.photosets.getPhotos: stat is "ok" with a photoset, or "fail" without one.
 */
public class MainModel {

    private PhotosetModel photoset;
    private String stat;

    public PhotosetModel getPhotoset() {
        return photoset;
    }

    public String getStat() {
        return stat;
    }
}
