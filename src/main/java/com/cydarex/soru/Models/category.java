/*
 * A plain bean filled either by Gson or through setters, with every value stored as a string,
 * counts included. optnum, cat and cna have setters but no getters, so they can be written but not
 * read back through this class.
 */
package com.cydarex.soru.Models;

/**
 * One row of the test tree: a course or unit (type "cat") or a test (type "exam"), with
 * the local answer counts shown beside it. Gson fills id, title and img by these field names.
 */
public class category {
    private String id;
    private String title;
    private String img;
    /**
     * "cat" marks a course or unit and "exam" marks a test; any other value matches neither.
     */
    private String type;
    private String optnum;
    private String cat;
    private String background;
    private String ques;
    /**
     * ctrue and cfalse are read back as text, while cna, the blank count, has only a setter.
     */
    private String ctrue;
    private String cfalse;
    private String cna;

    public category() {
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

    public void setOptnum(String optnum) {
        this.optnum = optnum;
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

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getCtrue() {
        return ctrue;
    }

    public void setCtrue(String ctrue) {
        this.ctrue = ctrue;
    }

    public String getCfalse() {
        return cfalse;
    }

    public void setCfalse(String cfalse) {
        this.cfalse = cfalse;
    }

    public void setCna(String cna) {
        this.cna = cna;
    }
}
