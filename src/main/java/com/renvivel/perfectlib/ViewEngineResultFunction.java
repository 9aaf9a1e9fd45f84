/*
 * A stateless RxJava Function that maps each ViewEngineHost to the result of
 * PhotoMakeupEngine.detectFacesFromHost, served as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;
import io.reactivex.functions.Function;

final class ViewEngineResultFunction implements Function {
    private static final ViewEngineResultFunction INSTANCE = new ViewEngineResultFunction();

    private ViewEngineResultFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The item must be a ViewEngineHost; any other type fails the cast.
        return PhotoMakeupEngine.detectFacesFromHost((ViewEngineHost) obj);
    }
}
