package com.renvivel.common.guava;

import com.google.common.util.concurrent.FutureCallback;

/**
 * onFinally runs after onSuccess or onFailure when the callback is added through CallbackUtils,
 * even if they throw.
 */
public interface FinalizingCallback<V> extends FutureCallback<V> {
	/**
	 * Callback when onSuccess/onFailure has been called.
	 */
	void onFinally();
}
