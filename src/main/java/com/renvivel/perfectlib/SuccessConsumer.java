/*
 * Success handler of the subscription made in enableMapping, run on the main thread after
 * doOnSuccess has already rewritten the table. It ignores the fetched list, logs, and calls the
 * callback's argument-free onSuccess.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse.ProductMappingEntry;
import io.reactivex.functions.Consumer;

import java.util.List;

final class SuccessConsumer implements Consumer<List<Pair<String, List<ProductMappingEntry>>>> {
    private final PerfectLib.EnableMappingModeCallback callback;

    private SuccessConsumer(PerfectLib.EnableMappingModeCallback callback) {
        this.callback = callback;
    }

    public static Consumer<List<Pair<String, List<ProductMappingEntry>>>> forCallback(PerfectLib.EnableMappingModeCallback callback) {
        return new SuccessConsumer(callback);
    }

    @Override
    public void accept(List<Pair<String, List<ProductMappingEntry>>> value) {
        Logger.debug(ProductMappingUtility.TAG, "product mapping updated.");
        callback.onSuccess();
    }
}
