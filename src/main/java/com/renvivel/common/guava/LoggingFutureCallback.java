/*
 * Ignores results and passes failures to Logger, useful where only failures of a future need
 * recording.
 */
package com.renvivel.common.guava;

import com.renvivel.common.utility.Logger;

public class LoggingFutureCallback<V> implements FinalizingCallback<V> {
	@Override
	public void onSuccess(final V result) {
	}

	@Override
	public void onFailure(final Throwable t) {
		Logger.d("DefaultFutureCallback", "onFailure", t);
	}

	@Override
	public void onFinally() {
	}
}
