/*
 * Passes the result of a length lookup into resultFuture. A failure is logged as a warning and
 * turned into a result of 0, so resultFuture is never failed by this callback.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.Logger;
import com.google.common.util.concurrent.SettableFuture;

class RetrieveLengthCallback implements com.google.common.util.concurrent.FutureCallback<Integer> {
    final MultiPartTaskManager manager;
    final SettableFuture resultFuture;

    RetrieveLengthCallback(MultiPartTaskManager manager, SettableFuture resultFuture) {
        this.manager = manager;
        this.resultFuture = resultFuture;
    }

    @Override
    public void onSuccess(Integer result) {
        Logger.debug("MultiPartTaskManager", "[#" + manager.taskId + "] retrieveLength::onSuccess");
        resultFuture.set(result);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.warning("MultiPartTaskManager", "[#" + manager.taskId + "] retrieveLength::onFailure", t);
        resultFuture.set(0);
    }
}
