/*
 * Single shared converter that builds a GetDomainResponse from the raw init response body.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import android.text.TextUtils;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;

final class InitResponseParser implements ResponseConverter {
    private static final ResponseConverter INSTANCE = new InitResponseParser();

    public static ResponseConverter instance() {
        return INSTANCE;
    }

    private InitResponseParser() {
    }

    @Override
    public Object convert(String body) {
        // A null or empty body yields null instead of a parse attempt.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return new GetDomainResponse(body);
        } catch (Throwable e) {
            // Any failure from the constructor, checked ones included, is rethrown unchecked
            // through SneakyThrow, since convert declares no checked exceptions.
            throw SneakyThrow.toRuntime(e);
        }
    }
}
