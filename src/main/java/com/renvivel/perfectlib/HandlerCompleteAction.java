/*
 * RxJava Action that holds a TagHandler instance and passes it to the static
 * TagHandler.completeHandler when the stream it is attached to completes.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class HandlerCompleteAction implements Action {
    private final TagHandler handler;

    private HandlerCompleteAction(TagHandler handler) {
        this.handler = handler;
    }

    public static Action create(TagHandler handler) {
        return new HandlerCompleteAction(handler);
    }

    @Override
    public void run() {
        TagHandler.completeHandler(handler);
    }
}
