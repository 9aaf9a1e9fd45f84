/*
 * Adapts CameraController.makeupEntry to an RxJava Function for use in a stream step. Each item is
 * cast to Map.Entry and passed along with the two collections captured by create.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Map;

final class EntryFilterFunction implements Function {
    private final Collection blCollection;
    private final Collection wlCollection;

    private EntryFilterFunction(Collection collection, Collection collection2) {
        this.blCollection = collection;
        this.wlCollection = collection2;
    }

    public static Function create(Collection collection, Collection collection2) {
        return new EntryFilterFunction(collection, collection2);
    }

    @Override
    public Object apply(Object o) {
        // An item that is not a Map.Entry fails here with ClassCastException. The argument order
        // is blCollection, wlCollection, then entry.
        return CameraController.makeupEntry(this.blCollection, this.wlCollection, (Map.Entry) o);
    }
}
