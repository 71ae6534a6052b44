/*
 * Holds one photo entry as Gson fills it from a photoset page; fields without @SerializedName take
 * their JSON key from the field name. The grid shows urlM, the full screen pager shows urlL, the
 * download fetches urlO, and the favorite store looks photos up by id. Every field is a String or
 * an int, so default Java serialization carries whole lists through Intent extras with no extra
 * code.
 */
package com.sellarix.background.high.resoultions.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo of a photoset, with Flickr's JSON names; Serializable so lists of it travel in Intents.
 */
public class PhotoModel implements Serializable {

    /**
     * The key that the favorite toggle checks, so two entries with the same id share one favorite
     * state.
     */
    private String id;
    private String secret;
    private String server;
    private int farm;
    private String title;
    /**
     * Read as text, while ispublic, isfriend and isfamily below are read as int.
     */
    private String isprimary;
    private int ispublic;
    private int isfriend;
    private int isfamily;
    /**
     * Requested among the extras by loadNextPage, together with url_m, url_o and url_l.
     */
    private String tags;
    /**
     * Medium-size URL, loaded into each grid cell by ImageAdapter.
     */
    @SerializedName("url_m")
    private String urlM;
    /**
     * The sizes stay as JSON text; nothing here converts them to numbers.
     */
    @SerializedName("height_m")
    private String heightM;
    @SerializedName("width_m")
    private String widthM;
    /**
     * Original-size URL; FullScreenImageActivity downloads it and names the file after its last
     * path segment.
     */
    @SerializedName("url_o")
    private String urlO;
    @SerializedName("height_o")
    private String heightO;
    @SerializedName("width_o")
    private String widthO;
    /**
     * Large-size URL, shown on each full screen page.
     */
    @SerializedName("url_l")
    private String urlL;
    @SerializedName("height_l")
    private String heightL;
    @SerializedName("width_l")
    private String widthL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getFarm() {
        return farm;
    }

    public void setFarm(int farm) {
        this.farm = farm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsprimary() {
        return isprimary;
    }

    public void setIsprimary(String isprimary) {
        this.isprimary = isprimary;
    }

    public int getIspublic() {
        return ispublic;
    }

    public void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public int getIsfamily() {
        return isfamily;
    }

    public void setIsfamily(int isfamily) {
        this.isfamily = isfamily;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUrlM() {
        return urlM;
    }

    public void setUrlM(String urlM) {
        this.urlM = urlM;
    }

    public String getHeightM() {
        return heightM;
    }

    public void setHeightM(String heightM) {
        this.heightM = heightM;
    }

    public String getWidthM() {
        return widthM;
    }

    public void setWidthM(String widthM) {
        this.widthM = widthM;
    }

    public String getUrlO() {
        return urlO;
    }

    public void setUrlO(String urlO) {
        this.urlO = urlO;
    }

    public String getHeightO() {
        return heightO;
    }

    public void setHeightO(String heightO) {
        this.heightO = heightO;
    }

    public String getWidthO() {
        return widthO;
    }

    public void setWidthO(String widthO) {
        this.widthO = widthO;
    }

    public String getUrlL() {
        return urlL;
    }

    public void setUrlL(String urlL) {
        this.urlL = urlL;
    }

    public String getHeightL() {
        return heightL;
    }

    public void setHeightL(String heightL) {
        this.heightL = heightL;
    }

    public String getWidthL() {
        return widthL;
    }

    public void setWidthL(String widthL) {
        this.widthL = widthL;
    }
}
