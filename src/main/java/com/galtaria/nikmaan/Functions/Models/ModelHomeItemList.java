package com.galtaria.nikmaan.Functions.Models;

/**
 * An item row of the home feed; type "web" opens link, any other type opens the post with this id.
 */
public class ModelHomeItemList {

    private String id;
    private String title;
    private String explain;
    private String date;
    private String image;
    private String type;
    private String link;

    public ModelHomeItemList(String id, String title, String explain, String date, String image, String type, String link) {
        this.id = id;
        this.title = title;
        this.explain = explain;
        this.date = date;
        this.image = image;
        this.type = type;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
