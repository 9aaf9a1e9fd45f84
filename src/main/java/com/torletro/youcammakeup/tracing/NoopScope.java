/*
 * A Scope whose close does nothing, handed out by Tracer.trace so callers can close it with no
 * effect.
 */
package com.torletro.youcammakeup.tracing;

final class NoopScope implements Tracer.Scope {
    @Override
    public void close() {

    }
}
