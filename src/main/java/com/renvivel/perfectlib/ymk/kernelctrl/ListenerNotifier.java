/*
 * Visitor given to ListenerRegistry.dispatch that passes one finished BeautifierRequest to each
 * listener it visits.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import com.renvivel.common.utility.ListenerRegistry;

/*package*/class ListenerNotifier implements ListenerRegistry.Visitor<BeautifierManager.BeautifierListener> {
    final BeautifierManager manager;
    final BeautifierRequest request;

    ListenerNotifier(BeautifierManager manager, BeautifierRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void visit(BeautifierManager.BeautifierListener listener) {
        listener.onBeautifierResult(request);
    }
}
