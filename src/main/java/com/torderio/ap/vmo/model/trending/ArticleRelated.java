/*
 * Read-only holder of one related article's id, title, description and cover URL; each field has
 * only a getter, so values come from the answer.
 */
package com.torderio.ap.vmo.model.trending;

/**
 * A related article from GET v1/articles/recommend.
 */
public class ArticleRelated {

    private String id;

    private String title;

    private String description;

    private String coverUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
