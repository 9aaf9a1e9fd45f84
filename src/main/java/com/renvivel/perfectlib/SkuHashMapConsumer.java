/*
 * RxJava BiConsumer that fixes a SkuHandler, a boolean and a Map at creation. For each accept
 * call, it passes them, with the emitted HashMap and SkuRecord, to SkuHandler.access$19600.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.Map;

final class SkuHashMapConsumer implements BiConsumer
{
    private final SkuHandler handler;
    private final boolean flag;
    private final Map map;

    public static BiConsumer create(final SkuHandler handler,
                                    final boolean flag,
                                    final Map map)
    {
        return new SkuHashMapConsumer(handler, flag, map);
    }

    @Override
    public void accept(final Object map, final Object record)
    {
        // The parameter named map shadows the field, so this.map is the Map captured at creation
        // and map is the emitted container; the first must be a HashMap and the second a
        // SkuRecord.
        SkuHandler.access$19600(handler, flag, this.map, (HashMap) map, (SkuRecord) record);
    }

    private SkuHashMapConsumer(final SkuHandler handler, final boolean flag, final Map map)
    {
        this.handler = handler;
        this.flag = flag;
        this.map = map;
    }
}
