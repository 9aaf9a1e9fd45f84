/*
 * Shares one stateless RxJava Function that casts each item to List and returns
 * CameraController.merge of it. A non-List item fails with ClassCastException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import io.reactivex.functions.Function;

import java.util.List;

final class ListMergeFunction implements Function {
    private static final ListMergeFunction INSTANCE = new ListMergeFunction();

    private ListMergeFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return CameraController.merge((List) o);
    }
}
