/*
 * Adapts the SkusResponse string constructor to the raw ResponseConverter interface through one
 * shared instance that has no fields.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.SneakyThrow;

final class SkusResponseParser implements ResponseConverter {
    private static final SkusResponseParser INSTANCE = new SkusResponseParser();

    private SkusResponseParser() {
    }

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object convert(String string) {
        try {
            return new SkusResponse(string);
        } catch (Throwable e) {
            // Every failure, including the declared JSONException, goes through
            // SneakyThrow.toRuntime, so convert needs no throws clause.
            throw SneakyThrow.toRuntime(e);
        }
    }
}
