/*
 * Attaches callbacks to Guava futures, running them on AppExecutor.MAIN unless an executor is
 * given. It wraps FinalizingCallback instances so that onFinally runs after onSuccess or
 * onFailure. getUnchecked blocks without reacting to interrupts and rethrows a failure's cause as
 * unchecked.
 */
package com.renvivel.common.guava;

import com.renvivel.common.concurrent.AppExecutor;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.SneakyThrow;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class CallbackUtils {

	public static <V> ListenableFuture<V> addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback) {
		return addCallback(future, callback, AppExecutor.MAIN);
	}

	public static <V> ListenableFuture<V> addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback, final Executor executor) {
		// The instanceof check means a FinalizingCallback passed as a plain FutureCallback still
		// gets onFinally. The same future is returned, so callers keep chaining on the original.
		Futures.addCallback(future, callback instanceof FinalizingCallback ? asFutureCallback((FinalizingCallback<V>) callback) : callback, executor);
		return future;
	}

	public static <V> FutureCallback<V> asFutureCallback(final FinalizingCallback<V> callback) {
		return new CallbackAdapter<V>(callback);
	}

	public static <V> V getUnchecked(final Future<V> future) {
		try {
			return Uninterruptibles.getUninterruptibly(future);
		} catch (final ExecutionException e) {
			// The ExecutionException wrapper is dropped and the task's own exception is rethrown.
			// A CancellationException from a cancelled future passes through as is.
			throw SneakyThrow.toRuntime(e.getCause());
		}
	}

	private static class CallbackAdapter<V> implements FutureCallback<V> {
		private final FinalizingCallback<V> delegate;

		CallbackAdapter(final FinalizingCallback<V> delegate) {
			// A null delegate fails here, at wrapping time, rather than later when the future
			// completes.
			this.delegate = ObjectUtils.requireNonNull(delegate);
		}

		@Override
		public void onSuccess(final V result) {
			// The finally block runs onFinally even when onSuccess throws, and the exception still
			// propagates afterwards. onFailure below follows the same pattern.
			try {
				delegate.onSuccess(result);
			} finally {
				delegate.onFinally();
			}
		}

		@Override
		public void onFailure(final Throwable e) {
			try {
				delegate.onFailure(e);
			} finally {
				delegate.onFinally();
			}
		}
	}
}
