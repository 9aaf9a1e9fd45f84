/*
 * Public view of a makeup look that combines catalog metadata with downloaded look data when
 * present. The downloaded look is the one passed in or, failing that, the entry in the shared map
 * under this look's GUID. isDownloaded repeats that lookup until it succeeds, so entries added to
 * the map later are picked up. Name and preview image prefer the downloaded data, and every string
 * getter returns "" rather than null.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.common.java7.ObjectUtils;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.util.Map;

@Keep @KeepPublicClassMembers
public final class LookInfo {
    private final Map<String, YmkModel.MakeupLook> downloadedLookDatas;
    private final MakeupInfo makeupItemMetadata;
    /**
     * Declared volatile because isDownloaded may fill it after construction, so readers on other
     * threads see the update.
     */
    private volatile YmkModel.MakeupLook downloadedLook;
    private final String thumbnailUri;

    LookInfo(Map<String, YmkModel.MakeupLook> downloadedLookDatas,
             MakeupInfo makeupItemMetadata,
             YmkModel.MakeupLook look,
             Configuration.ImageSource imageSource) {
        this.downloadedLookDatas = ObjectUtils.requireNonNull(downloadedLookDatas, "downloadedLookDatas can't be null");
        this.makeupItemMetadata = ObjectUtils.requireNonNull(makeupItemMetadata, "makeupItemMetadata can't be null");
        this.downloadedLook = look;
        if (this.downloadedLook == null) {
            this.downloadedLook = downloadedLookDatas.get(getGuid());
        }
        // Only the look argument is used here, not one found in the map: when look is null, the
        // metadata thumbnail URL is used even if the map holds the look.
        final String rawUrl = look != null
                ? DownloadImageHelper.getImageUrlOrPath(imageSource, look.getThumbnailPath()) : makeupItemMetadata.getThumbnailUrl();

        this.thumbnailUri = Strings.nullToEmpty(rawUrl);
    }

    MakeupInfo getMakeupItemMetadata() {
        return makeupItemMetadata;
    }

    public boolean isDownloaded() {
        // Once found, the look is kept and the map is not consulted again.
        if (downloadedLook == null) {
            downloadedLook = downloadedLookDatas.get(getGuid());
        }
        return downloadedLook != null;
    }

    public String getGuid() {
        return Strings.nullToEmpty(makeupItemMetadata.getGuid());
    }

    public String getName() {
        return Strings.nullToEmpty(downloadedLook != null ? downloadedLook.getTemplate().getValue() : makeupItemMetadata.getName());
    }

    public String getThumbnailURI() {
        return thumbnailUri;
    }

    public String getPreviewImageURI() {
        return Strings.nullToEmpty(downloadedLook != null ? NetworkManager.getHeDomainString(downloadedLook.getPreviewPath()) : makeupItemMetadata.getPreviewImgUrl());
    }

    public String getDescription() {
        return Strings.nullToEmpty(makeupItemMetadata.getDescription());
    }

    @Override
    public String toString() {
        // Calling isDownloaded here can fill downloadedLook as a side effect.
        return MoreObjects.toStringHelper(LookInfo.class)
                .add("Guid", getGuid())
                .add("Name", getName())
                .add("isDownloaded", isDownloaded())
                .toString();
    }
}
