package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;
import com.renvivel.thirdparty.io.reactivex.n;
import com.renvivel.thirdparty.io.reactivex.p;

/**
 * Passes the emitter received in a to PhotoMakeupEngine.subscribe, together with the
 * ViewEngineHost captured at creation.
 */
final class ViewEngineSubscriber implements p {
    private final ViewEngineHost viewEngineHost;

    private ViewEngineSubscriber(ViewEngineHost viewEngineHost) {
        this.viewEngineHost = viewEngineHost;
    }

    public static p create(ViewEngineHost viewEngineHost) {
        return new ViewEngineSubscriber(viewEngineHost);
    }

    @Override
    public void a(n emitter) throws Exception {
        PhotoMakeupEngine.subscribe(viewEngineHost, emitter);
    }
}
