package com.torderio.ap.vmo.model;

/**
 * An entry of the makeup screen's bottom lists: an id, a title (as text or a string resource) and
 * its icon resources.
 */
public class BaseSimpleItem {

    private String id;

    private String title;

    private int title_resId;

    private int img_recourse;

    private int img_recourse_white;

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

    public int getTitle_resId() {
        return title_resId;
    }

    public void setTitle_resId(int title_resId) {
        this.title_resId = title_resId;
    }

    public int getImg_recourse() {
        return img_recourse;
    }

    public void setImg_recourse(int img_recourse) {
        this.img_recourse = img_recourse;
    }

    public int getImg_recourse_white() {
        return img_recourse_white;
    }

    public void setImg_recourse_white(int img_recourse_white) {
        this.img_recourse_white = img_recourse_white;
    }
}
