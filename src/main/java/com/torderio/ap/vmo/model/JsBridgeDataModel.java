package com.torderio.ap.vmo.model;

/**
 * Data an H5 page sends through the JS bridge.
 */
public class JsBridgeDataModel {

    private String articleId;

    private String title;

    private String module;

    private boolean like;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getModule() {
        return module;
    }

    public boolean isLike() {
        return like;
    }
}
