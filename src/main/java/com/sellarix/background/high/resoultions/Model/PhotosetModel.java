package com.sellarix.background.high.resoultions.Model;

import java.util.List;

/**
 * One page of a photoset: the photos of the page asked for.
 */
public class PhotosetModel {

    private List<PhotoModel> photo;

    public List<PhotoModel> getPhoto() {
        return photo;
    }
}
