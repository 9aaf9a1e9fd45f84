package com.renvivel.common.guava;

import com.renvivel.common.utility.Log;

/**
 * Only logs failures; success and onFinally do nothing.
 */
public class LoggingFutureCallback<V> implements FinalizingCallback<V> {
	@Override
	public void onSuccess(final V result) {
	}

	@Override
	public void onFailure(final Throwable t) {
		Log.d("DefaultFutureCallback", "onFailure", t);
	}

	@Override
	public void onFinally() {
	}
}
