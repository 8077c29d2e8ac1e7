/*
 * A bean for one row of the topic list, with every value stored as a string and filled by Gson or
 * setters. cat has a setter but no getter, so it cannot be read back through this class.
 */
package com.cydarex.soru.Models;

/**
 * One row of the topic tree: a topic (type "konu") or a group of topics (type "cat").
 */
public class konucat {
    private String id;
    private String title;
    private String img;
    private String type;
    private String cat;
    /**
     * background is kept exactly as received; nothing here checks its format.
     */
    private String background;

    public konucat() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
