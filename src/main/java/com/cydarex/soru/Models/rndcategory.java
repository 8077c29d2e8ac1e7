/*
 * selected is a string flag rather than a boolean, so toggling means setting "1" or "0". A check
 * should compare strings, for example "1".equals(getSelected()), which is also false when the
 * value is null.
 */
package com.cydarex.soru.Models;

/**
 * A unit that can be picked for a random test; selected is "1" when picked, else "0".
 */
public class rndcategory {
    private String id;
    private String img;
    private String title;
    private String selected;

    public rndcategory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
