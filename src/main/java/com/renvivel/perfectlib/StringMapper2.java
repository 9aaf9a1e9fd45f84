/*
 * RxJava Function bound to one ContentPreloader. It maps each String element through
 * ContentPreloader.mapTemplateString, passing the preloader explicitly to that static method.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringMapper2 implements Function {
    private final ContentPreloader owner;

    private StringMapper2( ContentPreloader owner) {
        this.owner = owner;
    }

    public static Function create( ContentPreloader owner) {
        return new StringMapper2( owner);
    }

    @Override
    public Object apply( Object obj) {
        return ContentPreloader.mapTemplateString( owner, (String)obj);
    }
}
