package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.f;

class NoOpErrorConsumer implements f<Throwable> {
    final ExpiredCheckConsumer parent;

    NoOpErrorConsumer(ExpiredCheckConsumer parent) {
        this.parent = parent;
    }

    /**
     * Errors from the expired-cache refresh are dropped: nothing is logged or rethrown.
     */
    @Override
    public void a(Throwable t) {
    }
}
