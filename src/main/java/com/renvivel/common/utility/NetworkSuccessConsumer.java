/*
 * Success callback for the background refresh started by ExpiredCheckConsumer: it logs, then
 * passes the newly fetched value to the shared handler's convert method.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

class NetworkSuccessConsumer implements Consumer {
    final ExpiredCheckConsumer parent;

    NetworkSuccessConsumer(ExpiredCheckConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object t2) {
        Logger.log("CacheStrategies", "requestDelayOne, network success, handler:" + parent.handler);
        parent.handler.convert(t2);
    }
}
