/*
 * Listener that completes a StyleConfigureTask's resultFuture with the first BeautifierManager
 * result for that task's request context, then unregisters itself.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

/*package*/class ApplyCallback implements BeautifierManager.BeautifierListener {

    final StyleConfigureTask outer;
    final BeautifierManager manager;

    ApplyCallback(StyleConfigureTask outer, BeautifierManager manager) {
        this.outer = outer;
        this.manager = manager;
    }

    @Override
    public void onBeautifierResult(BeautifierRequest request) {
        // Matching is by object identity. Results for other requests are ignored, and the listener
        // stays registered.
        if (request != outer.request.context) {
            return;
        }
        manager.removeListener(this);
        // A request not marked applied fails the future with a FeatureException.
        if (request.isApplied()) {
            outer.resultFuture.set(request);
        } else {
            outer.resultFuture.setException(new StylistController.FeatureException("Apply effect failed."));
        }
    }
}
