/*
 * Supplies one shared, stateless RxJava Function that turns each GroupedObservable into a Single.
 * The Single emits a list of all that group's items once the group completes.
 */
package com.torletro.youcammakeup.template;

import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

final class ToListMapper implements Function {

    private static final ToListMapper INSTANCE = new ToListMapper();

    private ToListMapper() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object groupedStream) {
        return ((GroupedObservable) groupedStream).toList();
    }
}
