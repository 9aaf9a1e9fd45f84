/*
 * Stateless shared RxJava Function that casts each item to List and returns
 * SkuDataForProtocol.ImageDownloader.access$4200's result for it; getInstance hands out the one
 * instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListConverter implements Function {
    private static final ListConverter instance = new ListConverter();

    private ListConverter() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return SkuDataForProtocol.ImageDownloader.access$4200((List) object);
    }
}
