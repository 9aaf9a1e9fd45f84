/*
 * Bridges a file future to a settable future of CompletedResult. On success it sets a result built
 * from the owner's source and output file rather than from the callback's argument. On failure it
 * sets the exception, wrapped in a CanceledException when the source future was cancelled.
 */
package com.renvivel.common.network;

import com.renvivel.perfectlib.internal.CanceledException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

class FileDownloadCallback implements FutureCallback<File>
{
    final BaseNetworkTask owner;
    final SettableFuture future;
    final ListenableFuture sourceFuture;

    FileDownloadCallback(BaseNetworkTask owner, SettableFuture future, ListenableFuture sourceFuture)
    {
        this.owner = owner;
        this.future = future;
        this.sourceFuture = sourceFuture;
    }

    @Override
    public void onSuccess(File result)
    {
        future.set(new BaseNetworkTask.CompletedResult(owner.getSource(), owner.getOutputFile()));
    }

    @Override
    public void onFailure(Throwable t)
    {
        // Cancellation is read from sourceFuture rather than from t, so a cancel shows up as
        // CanceledException whatever t is.
        if (sourceFuture.isCancelled())
        {
            future.setException(new CanceledException("Download task had been canceled.", t));
        }
        else
        {
            future.setException(t);
        }
    }
}
