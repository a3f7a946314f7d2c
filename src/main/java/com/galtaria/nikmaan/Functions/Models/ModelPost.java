/*
 * Holds a post that ApiPost built from the "post" object of its reply: title, date, text and the
 * parsed image list.
 */
package com.galtaria.nikmaan.Functions.Models;

import java.util.List;

/**
 * A post of the home feed: what PostActivity shows.
 */
public class ModelPost {
    private String title;
    private String date;
    private String text;
    private List<ModelHomeSliderItem> images;

    public ModelPost(String title, String date, String text, List<ModelHomeSliderItem> images) {
        this.title = title;
        this.date = date;
        this.text = text;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this model.
     */
    public List<ModelHomeSliderItem> getImages() {
        return images;
    }
}
