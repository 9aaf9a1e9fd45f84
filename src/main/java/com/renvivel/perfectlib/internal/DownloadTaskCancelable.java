/*
 * Groups download handles and Rx disposables so that one cancel disposes all of them; each
 * Downloader is wrapped as a Disposable that calls its cancel. The handles are also kept in a set,
 * so isCanceled can check whether any download actually stopped. The shared NOP instance ignores
 * every add and always reports not canceled.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.network.Downloader;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.Cancelable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Cancelable that groups download handles and disposables so they can be
 * canceled at one time.
 */
public final class DownloadTaskCancelable implements Cancelable {

    public static final DownloadTaskCancelable NOP = new DownloadTaskCancelable(true, "NOP");

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Guarded by the disposables monitor; the HashSet drops a handle that is added twice.
     */
    private final Collection<Downloader> handles = new HashSet<Downloader>();
    private final boolean noop;
    private final String name;

    private DownloadTaskCancelable(boolean noop, String name) {
        this.noop = noop;
        this.name = name;
    }

    /**
     * name will be used by debug purposes.
     */
    public DownloadTaskCancelable(String name) {
        this(false, name);
    }

    public void addDownloadHandles(List<? extends Downloader> downloadHandles) {
        if (noop) {
            return;
        }

        Logger.debug("DownloadTaskCancelable", "[addDownloadHandle] add " + downloadHandles.size() + " handles");

        synchronized (disposables) {
            // Handles that arrive after cancel are not recorded. They are still wrapped below, and
            // a disposed CompositeDisposable disposes whatever is added to it, so each such
            // download is canceled at once.
            if (!isDisposed()) {
                handles.addAll(downloadHandles);
            }
        }
        for (Downloader handle : downloadHandles) {
            disposables.add(toDisposable(handle));
        }
    }

    public void addDisposables(io.reactivex.disposables.Disposable... cs) {
        addDisposableList(Arrays.asList(cs));
    }

    public void addDisposableList(List<? extends io.reactivex.disposables.Disposable> cs) {
        if (noop) {
            return;
        }

        Logger.debug("DownloadTaskCancelable", "[addDisposables] add " + cs.size() + " disposables");

        for (io.reactivex.disposables.Disposable handle : cs) {
            disposables.add(handle);
        }
    }

    public static io.reactivex.disposables.Disposable toDisposable(final Downloader handle) {
        return io.reactivex.disposables.Disposables.fromRunnable(DownloadCancelRunnable.create(handle));
    }

    private boolean isDisposed() {
        if (noop) {
            return false;
        }

        return disposables.isDisposed();
    }

    @Override
    public void cancel() {
        if (noop) {
            return;
        }

        // Disposing runs each handle's cancel runnable and disposes every added disposable, and
        // later additions are disposed as they arrive.
        disposables.dispose();
    }

    @Override
    public boolean isCanceled() {
        if (noop) {
            return false;
        }

        // Reports canceled only after disposal, and then only if no handles were recorded or at
        // least one reports cancelled.
        if (isDisposed()) {
            synchronized (disposables) {
                if (handles.isEmpty()) {
                    return true;
                }

                for (Downloader handle : handles) {
                    if (handle.isCancelled()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Throws {@link CanceledException} if this cancelable had been canceled.
     */
    public void throwIfCanceled() {
        if (noop) {
            return;
        }

        // Checks only disposal, so this throws right after cancel even when isCanceled would still
        // report false because no recorded handle says it was cancelled.
        if (isDisposed()) {
            throw new CanceledException("Cancelable had been canceled.");
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(64)
                .append(DownloadTaskCancelable.class.getSimpleName())
                .append(" name:")
                .append(name)
                .toString();
    }
}
