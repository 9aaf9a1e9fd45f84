/*
 * RxJava Predicate bound to one ContentPreloader. Each String element passes or is dropped
 * according to ContentPreloader.filterDownloadedTemplateString for that preloader.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class StringFilter implements Predicate {
    private final ContentPreloader owner;

    private StringFilter( ContentPreloader owner) {
        this.owner = owner;
    }

    public static Predicate create( ContentPreloader owner) {
        return new StringFilter( owner);
    }

    @Override
    public boolean test( Object obj) {
        return ContentPreloader.filterDownloadedTemplateString( owner, (String)obj);
    }
}
