package com.renvivel.common.guava;

import com.renvivel.common.utility.SneakyThrow;

public abstract class ThrowingFutureCallback<V> implements FinalizingCallback<V> {
	private static class CallbackFailure extends RuntimeException {
	}

	// Created together with the callback, so its stack trace shows who created the callback
	private final CallbackFailure failure = new CallbackFailure();

	@Override
	public void onFailure(final Throwable t) {
		// The real failure becomes the cause, so the rethrown exception shows both the callback's
		// creator and the original error.
		failure.initCause(t);

		throw SneakyThrow.toRuntime(failure);
	}

	@Override
	public void onFinally() {

	}
}
