/*
 * Sets up features for one FeatureRequest and then starts look configuration, reporting through
 * two futures. outputFuture receives the progress Observable from configLooks. resultFuture is
 * completed later by an ApplyCallback registered on the BeautifierManager singleton, or failed at
 * once if feature setup throws.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.BeautifierEditCenter;
import com.google.common.util.concurrent.SettableFuture;

final class StyleConfigureTask implements Runnable {

    private static final String TAG = "Stylist";

    final StylistController.FeatureRequest request;
    final SettableFuture resultFuture;
    final Iterable styles;
    final StylistController.FeatureException error;
    final SettableFuture outputFuture;

    /*package*/StyleConfigureTask(StylistController.FeatureRequest request,
                                  SettableFuture resultFuture,
                                  Iterable styles,
                                  StylistController.FeatureException error,
                                  SettableFuture outputFuture) {
        this.request = request;
        this.resultFuture = resultFuture;
        this.styles = styles;
        this.error = error;
        this.outputFuture = outputFuture;
    }

    @Override
    public void run() {
        final BeautifierManager manager = BeautifierManager.getInstance();
        final ApplyCallback listener = new ApplyCallback(this, manager);
        // The listener is registered before the features run and before configLooks is called, so
        // it is in place for any result those calls lead to.
        manager.addListener(listener);
        try {
            final DebugTrace.Trace trace = DebugTrace.startTrace(TAG, "Stylist::configureStyle");
            try {
                StylistController.runFeaturesSync(styles, request, error);
            } finally {
                trace.close();
            }
        } catch (Throwable ex) {
            manager.removeListener(listener);
            resultFuture.setException(error.initCause(ex));
            return;
        }
        // The request's cache mode is given to the edit center before configLooks runs with the
        // same request context.
        BeautifierEditCenter.getInstance().setCacheMode(request.context.getCacheMode());
        final DebugTrace.Trace configLooks = DebugTrace.startTrace(TAG, "BeautifierEditCenter.getInstance().configLooks(BeautifierTaskInfo)");
        final io.reactivex.Observable<Integer> progressObservable = BeautifierEditCenter.getInstance().configLooks(request.context);
        configLooks.close();
        outputFuture.set(progressObservable);
    }
}
