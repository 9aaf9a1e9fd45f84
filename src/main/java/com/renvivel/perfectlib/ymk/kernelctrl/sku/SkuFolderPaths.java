package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;

import java.io.File;

/**
 * Local folders of a SKU's downloaded zips, laid out like NetworkUrls.getDownloadPath for the
 * SkuDownloader items: "mcsdk/download/sku/{skuId}_{skuGuid}_{type}".
 */
public final class SkuFolderPaths {

    private SkuFolderPaths() {
    }

    /**
     * The folder path ends with a separator, so a relative file path can be appended directly.
     */
    public static String getFolderPath(SkuRecord sku, SkuDownloader.DownloadType type) {
        return NetworkUrls.getBaseUrl() + "/mcsdk/download/sku/" + sku.getSkuId() + "_" + sku.getSkuGuid() + "_" + type
                + File.separator;
    }
}
