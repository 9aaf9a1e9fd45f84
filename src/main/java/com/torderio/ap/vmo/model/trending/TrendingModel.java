/*
 * Represents one trending list item with its counts, share data and envelope, plus UI state for a
 * playback position and whether the item is showing. Nine of its fields map to the TrendingModel
 * table through TrendingModel_Adapter. createCache writes a whole list to that table on a
 * background thread, updating or inserting each item according to its id.
 */
package com.torderio.ap.vmo.model.trending;

import java.util.List;

public class TrendingModel extends TrendingMakeUpBaseModel {

    private String id;
    private String title;
    private String description;
    private int upvoteCount;
    private int shareCount;
    private String lookId;
    /**
     * upvote, envelope, currentPosition and isShowing are not among the columns
     * TrendingModel_Adapter binds or loads, so they are lost when an item is read back from the
     * table.
     */
    private boolean upvote;
    private String shareImgUrl;
    private String shareTargetUrl;
    private String shareText;
    private EnvelopeBean envelope;
    /**
     * Starts at 0 for every new or loaded instance, since the adapter never restores it.
     */
    private long currentPosition = 0;

    /**
     * Starts false and is only changed through setShowing.
     */
    private boolean isShowing = false;

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getLookId() {
        return lookId;
    }

    public void setLookId(String lookId) {
        this.lookId = lookId;
    }

    public boolean isUpvote() {
        return upvote;
    }

    public void setUpvote(boolean upvote) {
        this.upvote = upvote;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTargetUrl() {
        return shareTargetUrl;
    }

    public void setShareTargetUrl(String shareTargetUrl) {
        this.shareTargetUrl = shareTargetUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Returns at once; the writes run later on a new thread with no completion callback, so the
     * caller must not change the list while that thread iterates it. A null list fails inside the
     * thread, not in the caller.
     */
    public static void createCache(final List<TrendingModel> trendingModels) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (TrendingModel trendingModel : trendingModels) {
                    try {
                        // exists counts rows with this item's id, so an item already cached is
                        // updated in place and a new id is inserted.
                        if (trendingModel.exists()) {
                            trendingModel.update();
                        } else {
                            trendingModel.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        thread.start();

    }

    public EnvelopeBean getEnvelope() {
        return envelope;
    }

    public void setEnvelope(EnvelopeBean envelope) {
        this.envelope = envelope;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
