/*
 * Single shared converter that builds a GetMakeupItemListResponse from the makeup item response
 * body.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetMakeupItemListResponse;

final class TaskResultParser implements ResponseConverter {
    private static final ResponseConverter INSTANCE = new TaskResultParser();

    public static ResponseConverter instance() {
        return INSTANCE;
    }

    private TaskResultParser() {
    }

    @Override
    public Object convert(String body) {
        // Unlike InitResponseParser, there is no empty-body check, so null or empty text goes
        // straight to the constructor; any failure is rethrown unchecked through SneakyThrow.
        try {
            return new GetMakeupItemListResponse(body);
        } catch (Throwable e) {
            throw SneakyThrow.toRuntime(e);
        }
    }
}
