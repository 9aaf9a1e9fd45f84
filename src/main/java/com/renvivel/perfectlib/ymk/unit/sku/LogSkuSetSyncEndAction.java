/*
 * Logs the end marker of querySkuSetListAndInsertToDB as one shared stateless Action. It is
 * attached with doFinally, so it fires on success, error or disposal alike.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Action;

final class LogSkuSetSyncEndAction implements Action {
    private static final LogSkuSetSyncEndAction INSTANCE = new LogSkuSetSyncEndAction();

    private LogSkuSetSyncEndAction() {
        // do nothing
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Logger.debug("SkuSetUnit", "[querySkuSetListAndInsertToDB] end");
    }
}
