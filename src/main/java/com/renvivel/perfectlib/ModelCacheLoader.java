/*
 * Guava CacheLoader that a LoadingCache calls on a miss. It loads the palette for the requested
 * widget guid through Template2.loadPalette.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.google.common.cache.CacheLoader;

final class ModelCacheLoader extends CacheLoader<String, YmkModel.Palette> {

    @Override
    public YmkModel.Palette load(final String widgetGuid) {
        return Template2.loadPalette(widgetGuid);
    }

}
