/*
 * Holds one charity method as ApiCharity read it: id, name and image, all strings fixed at
 * construction.
 */
package com.galtaria.nikmaan.Functions.Models;

/**
 * A charity method of the two-column list.
 */
public class ModelCharityTypeList {

    private String id;
    private String name;
    private String image;

    public ModelCharityTypeList(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
