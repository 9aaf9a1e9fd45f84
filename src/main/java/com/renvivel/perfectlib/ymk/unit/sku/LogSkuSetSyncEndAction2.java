/*
 * Logs the end marker of queryAndSyncToDB as one shared stateless Action. It is attached with
 * doFinally, so it fires on success, error or disposal alike.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Action;

final class LogSkuSetSyncEndAction2 implements Action {
    private static final LogSkuSetSyncEndAction2 INSTANCE = new LogSkuSetSyncEndAction2();

    private LogSkuSetSyncEndAction2() {
        // do nothing
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Logger.debug("SkuSetUnit", "[queryAndSyncToDB] end");
    }
}
