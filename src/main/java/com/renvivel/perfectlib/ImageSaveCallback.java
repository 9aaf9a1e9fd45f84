/*
 * Receives a downloaded image file and records its absolute path and byte length on every pending
 * DownloadImage.Builder that SkuDataForProtocol holds under the key given at creation.
 * createImageDownloader passes the image URL as that key, which is how imageBuilders is keyed.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import io.reactivex.functions.Consumer;

import java.io.File;

final class ImageSaveCallback implements Consumer
{
    private final SkuDataForProtocol owner;
    private final String skuGuid;

    private ImageSaveCallback(SkuDataForProtocol owner, String skuGuid)
    {
        this.owner = owner;
        this.skuGuid = skuGuid;
    }

    public static Consumer create(SkuDataForProtocol owner, String skuGuid)
    {
        return new ImageSaveCallback(owner, skuGuid);
    }

    @Override
    public void accept(Object o)
    {
        File imageFile = (File) o;
        // If no builders exist under the key, the loop does nothing.
        for (DownloadImage.Builder builder : owner.imageBuilders.get(skuGuid))
        {
            builder
                .setPath(imageFile.getAbsolutePath())
                .setSize(imageFile.length());
        }
    }
}
