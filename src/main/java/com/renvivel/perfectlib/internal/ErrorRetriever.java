/*
 * When the device has no network connection, wraps an error in NoNetworkConnectionException;
 * otherwise passes it through unchanged. toSingleError emits the result as a failed Single, for
 * use where a SingleSource is expected.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.exceptions.NoNetworkConnectionException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class ErrorRetriever {
    public static Throwable wrapNetworkError(Throwable e) {
        if (!NetworkManager.isNetworkConnected()) {
            Logger.warn("InternalErrorRetriever", "Network is not available.", e);
            return new NoNetworkConnectionException(e);
        }
        return e;
    }

    public static <T> SingleSource<T> toSingleError(final Throwable e) {
        return Single.error(wrapNetworkError(e));
    }
}
