/*
 * Wraps a ListenableFuture so that Guava's static Futures operations can be called as chained
 * instance methods. Each step returns a ChainableFuture around the derived future, and the
 * receiver is left unchanged. pipe passes the current chain to a function, so a reusable sequence
 * of steps can be inserted without breaking the chain.
 */
package com.renvivel.common.guava;

import com.renvivel.common.java7.ObjectUtils;
import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** Default executor and chain-able variant of the Guava Futures implementation. */
public final class ChainableFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {

	/**
	 * Private, so instances come only from from().
	 */
	private ChainableFuture(final ListenableFuture<V> base) {
		super(base);
	}

	public static <V> ChainableFuture<V> from(final ListenableFuture<V> base) {
		// An existing ChainableFuture is returned as is, which avoids wrapping it twice.
		return base instanceof ChainableFuture ? (ChainableFuture<V>) base : new ChainableFuture<V>(base);
	}

	public <X extends Throwable> ChainableFuture<V> catching(final Class<X> exceptionType, final Function<? super X, ? extends V> fallback) {
		// Overloads without an executor pass MoreExecutors.directExecutor() as the executor.
		return catching(exceptionType, fallback, MoreExecutors.directExecutor());
	}

	public <X extends Throwable> ChainableFuture<V> catching(final Class<X> exceptionType, final Function<? super X, ? extends V> fallback,
	        final Executor executor) {
		// If this future fails with exceptionType or a subclass, the fallback's return value
		// becomes the result. Other failures propagate unchanged.
		return from(Futures.catching(delegate(), exceptionType, fallback, executor));
	}

	public <O> ChainableFuture<O> transform(final Function<? super V, ? extends O> fn) {
		// With directExecutor, fn runs on whichever thread completes this future, or on the
		// caller's thread if it is already done, so fn should be quick.
		return transform(fn, MoreExecutors.directExecutor());
	}

	public <O> ChainableFuture<O> transform(final Function<? super V, ? extends O> fn, final Executor executor) {
		return from(Futures.transform(delegate(), fn, executor));
	}

	public <O> ChainableFuture<O> transformAsync(final AsyncFunction<? super V, ? extends O> fn) {
		return transformAsync(fn, MoreExecutors.directExecutor());
	}

	public <O> ChainableFuture<O> transformAsync(final AsyncFunction<? super V, ? extends O> fn, final Executor executor) {
		// The future returned by fn is flattened, so the result completes with that future's value
		// rather than holding the future itself.
		return from(Futures.transformAsync(delegate(), fn, executor));
	}

	public ChainableFuture<V> addCallback(final FutureCallback<? super V> callback, final Executor executor) {
		// The wrapper still holds this future, so the next step sees this future's value, not
		// anything the callback does.
		return from(CallbackUtils.addCallback(delegate(), callback, executor));
	}

	public <R> ChainableFuture<R> pipe(final Function<ChainableFuture<V>, ChainableFuture<R>> transformer) {
		// A null transformer fails with a message before anything is applied.
		final Function<ChainableFuture<V>, ChainableFuture<R>> transformerNotNull = ObjectUtils.<Function<ChainableFuture<V>, ChainableFuture<R>>> requireNonNull(transformer,
		        "transformer can't be null");
		return transformerNotNull.apply(this);
	}
}
