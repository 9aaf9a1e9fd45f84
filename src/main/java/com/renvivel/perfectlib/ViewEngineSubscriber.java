/*
 * Source for an RxJava Single. On each subscription it hands the SingleEmitter, plus a
 * ViewEngineHost fixed at creation, to PhotoMakeupEngine.subscribe.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class ViewEngineSubscriber implements SingleOnSubscribe {
    private final ViewEngineHost viewEngineHost;

    private ViewEngineSubscriber(ViewEngineHost viewEngineHost) {
        this.viewEngineHost = viewEngineHost;
    }

    public static SingleOnSubscribe create(ViewEngineHost viewEngineHost) {
        return new ViewEngineSubscriber(viewEngineHost);
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        // Runs once per subscriber, always with the same host. The Single finishes only through
        // calls made on this emitter.
        PhotoMakeupEngine.subscribe(viewEngineHost, emitter);
    }
}
