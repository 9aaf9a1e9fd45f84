/*
 * Stateless singleton Consumer that passes an emitted List to SkuHandler.onSyncDone. One shared
 * instance suffices because it captures nothing.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class SyncDoneConsumer implements Consumer
{

    private static final SyncDoneConsumer INSTANCE = new SyncDoneConsumer();

    private SyncDoneConsumer()
    {
    }

    public static Consumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(Object result)
    {
        SkuHandler.onSyncDone((List) result);
    }
}
