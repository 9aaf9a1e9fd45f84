/*
 * Holds the full data of one trending article as plain mutable fields, each read and written
 * through its own getter and setter with no checks or conversion. Through TrendingMakeUpBaseModel
 * it also carries the related look, product and SKU id, and inherits DBFlow BaseModel persistence
 * calls. Counts, times and flags are primitives, so a field that was never set reads 0 or false
 * rather than null. Every text field, the resource list and the envelope start as null.
 */
package com.torderio.ap.vmo.model.trending;

import java.util.List;

public class TrendingDetail extends TrendingMakeUpBaseModel {

    private String subTitle;
    private String textType;
    private String publishedBy;
    private String displayName;
    /**
     * Two version fields exist side by side, version as text and ver as a long; no code here keeps
     * them in step.
     */
    private String version;
    /**
     * articleTime, createdDate and publishedDate are stored as raw longs, and this class applies
     * no unit or time-zone conversion to them.
     */
    private long articleTime;
    /**
     * initialShare and initialLike are kept apart from shareCount and upvoteCount; no setter
     * updates the other pair.
     */
    private int initialShare;
    private int initialLike;
    private int readCount;
    private String title;
    private String id;
    /**
     * Its getter is named isIsUGCArticle, so bean-style introspection sees a property called
     * isUGCArticle, the same as the field name.
     */
    private boolean isUGCArticle;
    private String description;
    private String createdBy;
    private long createdDate;
    /**
     * As with isUGCArticle, the getter isIsPublish yields the bean property name isPublish.
     */
    private boolean isPublish;
    private long ver;
    private String articleAbstract;
    private long publishedDate;
    private String shareText;
    private String shareImgUrl;
    private int upvoteCount;
    private int shareCount;
    private String lookId;
    /**
     * The envelope object and envelopeUrl are independent fields; setting one leaves the other as
     * it was.
     */
    private EnvelopeBean envelope;
    private String shareTargetUrl;
    private boolean onlyBC;
    private String envelopeUrl;
    /**
     * The HTML text is kept exactly as set, with no parsing or escaping in this class.
     */
    private String htmlContent;
    private String avatarUrl;
    /**
     * Its getter uses the get prefix rather than is, so the accessor is getOffline.
     */
    private boolean offline;
    /**
     * Latitude and longitude are kept as text, so any numeric parsing or range check is up to the
     * caller.
     */
    private String latitude;
    private String longitude;
    private String geoLocation;
    private String currentCity;
    /**
     * Null until set; the getter returns null rather than an empty list in that case.
     */
    private List<ResourcesBean> resources;

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public int getInitialLike() {
        return initialLike;
    }

    public void setInitialLike(int initialLike) {
        this.initialLike = initialLike;
    }

    public int getInitialShare() {
        return initialShare;
    }

    public void setInitialShare(int initialShare) {
        this.initialShare = initialShare;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLookId() {
        return lookId;
    }

    public void setLookId(String lookId) {
        this.lookId = lookId;
    }

    public boolean isOnlyBC() {
        return onlyBC;
    }

    public void setOnlyBC(boolean onlyBC) {
        this.onlyBC = onlyBC;
    }

    public String getShareTargetUrl() {
        return shareTargetUrl;
    }

    public void setShareTargetUrl(String shareTargetUrl) {
        this.shareTargetUrl = shareTargetUrl;
    }

    public EnvelopeBean getEnvelope() {
        return envelope;
    }

    public void setEnvelope(EnvelopeBean envelope) {
        this.envelope = envelope;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isIsPublish() {
        return isPublish;
    }

    public void setIsPublish(boolean isPublish) {
        this.isPublish = isPublish;
    }

    public String getEnvelopeUrl() {
        return envelopeUrl;
    }

    public void setEnvelopeUrl(String envelopeUrl) {
        this.envelopeUrl = envelopeUrl;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public long getArticleTime() {
        return articleTime;
    }

    public void setArticleTime(long articleTime) {
        this.articleTime = articleTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isIsUGCArticle() {
        return isUGCArticle;
    }

    public void setIsUGCArticle(boolean isUGCArticle) {
        this.isUGCArticle = isUGCArticle;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public long getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(long publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    public String getArticleAbstract() {
        return articleAbstract;
    }

    public void setArticleAbstract(String articleAbstract) {
        this.articleAbstract = articleAbstract;
    }

    public String getPublishedBy() {
        return publishedBy;
    }

    public void setPublishedBy(String publishedBy) {
        this.publishedBy = publishedBy;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean getOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * getResources.
     */
    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
