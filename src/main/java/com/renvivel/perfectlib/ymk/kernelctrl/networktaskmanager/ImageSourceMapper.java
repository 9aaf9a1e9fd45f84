package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.Configuration;
import io.reactivex.functions.Function;

/**
 * Maps each String in the stream through downloadSku, using the helper and image source
 * fixed at creation.
 */
final class ImageSourceMapper implements Function {
    private final MakeupDownloads.DownloadMakeupHandle helper;
    private final Configuration.ImageSource source;

    /**
     * A new instance is needed for each helper and source pair, unlike the stateless singletons
     * beside it.
     */
    public static Function create(MakeupDownloads.DownloadMakeupHandle helper, Configuration.ImageSource source) {
        return new ImageSourceMapper(helper, source);
    }

    private ImageSourceMapper(MakeupDownloads.DownloadMakeupHandle helper,
                              Configuration.ImageSource source) {
        this.helper = helper;
        this.source = source;
    }

    @Override
    public Object apply(Object t) {
        return helper.downloadSku(source, (String) t);
    }
}
