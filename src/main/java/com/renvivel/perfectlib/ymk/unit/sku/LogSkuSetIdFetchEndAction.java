/*
 * Logs the end marker of the SKU set ID fetch as one shared stateless Action.
 * getSkuSetIdListFromServer attaches it with doFinally, so it runs on success, error or disposal.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Action;

final class LogSkuSetIdFetchEndAction implements Action {
    private static final LogSkuSetIdFetchEndAction INSTANCE = new LogSkuSetIdFetchEndAction();

    private LogSkuSetIdFetchEndAction() {
        // do nothing
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Logger.debug("SkuSetUnit", "[getSkuSetIDListFromServer] end");
    }
}
