/*
 * RxJava mapping function that carries the context of one SKU download step: the SkuHandler, a
 * shared AtomicInteger, a DownloadSkusCallback, an int index, a DownloadSource, two Maps and a
 * boolean. For each emitted Collection, it returns what SkuHandler.access$14200 computes from all
 * of them. Every field is final and set once in the constructor, so every emission reuses the same
 * context. The counter and Maps are stored by reference, so changes made through them by the
 * handler are visible to every other holder.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadSource;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuCollectionFunction
        implements Function
{
    private final SkuHandler handler;
    /**
     * May be shared with other objects built from the same AtomicInteger, which allows lock-free
     * updates from different threads.
     */
    private final AtomicInteger counter;
    private final SkuHandler.DownloadSkusCallback callback;
    /**
     * Fixed at creation, so each emission passes the same index.
     */
    private final int index;
    private final DownloadSource source;
    /**
     * The two maps are passed positionally, firstMap before secondMap, so swapping them at create
     * changes what the handler receives.
     */
    private final Map firstMap, secondMap;
    private final boolean flag;

    public static Function create(final SkuHandler handler,
                                  final AtomicInteger counter,
                                  final SkuHandler.DownloadSkusCallback callback,
                                  final int index,
                                  final DownloadSource source,
                                  final Map firstMap,
                                  final Map secondMap,
                                  final boolean flag)
    {
        return new SkuCollectionFunction(handler, counter, callback, index, source, firstMap, secondMap, flag);
    }

    @Override
    public Object apply(final Object optionalList)
    {
        // Argument order must match access$14200's parameters exactly; the emitted value is cast
        // to Collection, so a non-Collection item fails with ClassCastException.
        return SkuHandler.access$14200(handler, counter, callback, index, source, firstMap, secondMap, flag, (Collection) optionalList);
    }

    private SkuCollectionFunction(final SkuHandler handler,
                                  final AtomicInteger counter,
                                  final SkuHandler.DownloadSkusCallback callback,
                                  final int index,
                                  final DownloadSource source,
                                  final Map firstMap,
                                  final Map secondMap,
                                  final boolean flag)
    {
        this.handler = handler;
        this.counter = counter;
        this.callback = callback;
        this.index = index;
        this.source = source;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.flag = flag;
    }
}
