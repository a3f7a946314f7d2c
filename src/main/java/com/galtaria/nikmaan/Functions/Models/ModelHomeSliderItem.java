package com.galtaria.nikmaan.Functions.Models;

/**
 * An image of a slider: the home slider's, or one of a post's.
 */
public class ModelHomeSliderItem {

    private String image;

    public ModelHomeSliderItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
