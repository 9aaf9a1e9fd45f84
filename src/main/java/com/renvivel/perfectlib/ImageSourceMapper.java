/*
 * Maps each GenericTag from a stream to whatever TagHandler.mapImageSource returns for it under
 * the Configuration.ImageSource chosen at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ImageSourceMapper implements Function {
    /**
     * Fixed per mapper, so two image sources need two instances.
     */
    private final Configuration.ImageSource imageSource;

    private ImageSourceMapper(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public static Function create(Configuration.ImageSource imageSource) {
        return new ImageSourceMapper(imageSource);
    }

    @Override
    public Object apply(Object item) {
        return TagHandler.mapImageSource(imageSource, (com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag) item);
    }
}
