/*
 * Future callback for the SDK init request: on success it only logs the result, and on failure it
 * logs the error and, under SDKInitHandler.LOCK, clears the handler's initFuture.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

class InitCallback extends com.renvivel.common.guava.LoggingFutureCallback<String> {

    InitCallback(SDKInitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String result) {
        com.renvivel.common.utility.Logger.debug("SDKInitHandler", (new StringBuilder())
                .append("[requestInit] onSuccess. result=").append(result).toString());
    }

    @Override
    public void onFailure(Throwable throwable) {
        com.renvivel.common.utility.Logger.error("SDKInitHandler", "[requestInit] onFailure", 
                throwable);
        // Holding SDKInitHandler.LOCK orders this reset with other code that synchronizes on the
        // same lock, and afterwards initFuture no longer refers to the failed request.
        synchronized (SDKInitHandler.LOCK) {
            com.renvivel.common.utility.Logger.debug("SDKInitHandler", 
                    "[requestInit] reset future");
            handler.initFuture = null;
            com.renvivel.common.utility.Logger.debug("SDKInitHandler", 
                    "[requestInit] future reset");
        }
        com.renvivel.common.utility.Logger.debug("SDKInitHandler", 
                "[requestInit] onFailure. exit");
    }

    final SDKInitHandler handler;
}
