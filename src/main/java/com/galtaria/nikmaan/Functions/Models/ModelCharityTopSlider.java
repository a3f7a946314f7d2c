/*
 * Holds one entry of the charity slider as ApiCharity read it from the reply, with every value a
 * string that stays unchanged after construction.
 */
package com.galtaria.nikmaan.Functions.Models;

/**
 * A charity method of the top slider; the back colours are "#RRGGBB".
 */
public class ModelCharityTopSlider {

    private String id;
    private String image;
    private String description;
    /**
     * Start and end of the entry's background gradient; they are kept as text and not parsed here.
     */
    private String backColorStart;
    private String backColorEnd;

    public ModelCharityTopSlider(String id, String image, String description, String backColorStart, String backColorEnd) {
        this.id = id;
        this.image = image;
        this.description = description;
        this.backColorStart = backColorStart;
        this.backColorEnd = backColorEnd;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getBackColorStart() {
        return backColorStart;
    }

    public String getBackColorEnd() {
        return backColorEnd;
    }
}
