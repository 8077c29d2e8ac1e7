package com.cydarex.soru.Models;

/**
 * A course as the card screens receive it: id (a number in text), title and icon URL, filled by
 * Gson from the JSON keys of the same name.
 */
public class category {
    private String id;
    private String title;
    private String img;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getImg() { return img; }
}
