/*
 * Reports how a download future ended to an Rx subject that carries ProgressSnapshot events. On
 * success it emits a 1.0 snapshot built from the task's source and output file and then completes
 * the subject. On failure it errors the subject, wrapping the cause in a CanceledException when
 * the future it holds was cancelled.
 */
package com.renvivel.common.network;

import com.renvivel.common.guava.LoggingFutureCallback;
import com.renvivel.perfectlib.internal.CanceledException;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.subjects.Subject;

import java.io.File;

final class CompletionSubscriber extends LoggingFutureCallback<File>
{
    final Subject subject;
    final BaseNetworkTask source;
    final ListenableFuture future;

    CompletionSubscriber(
        Subject subject,
        BaseNetworkTask source, ListenableFuture future)
    {
        this.subject = subject;
        this.source = source;
        this.future = future;
    }

    @Override
    public void onSuccess(File result)
    {
        // force update to 100%
        BaseNetworkTask.ProgressSnapshot update =
            new BaseNetworkTask.ProgressSnapshot(
                source.getSource(), 1.0, source.getOutputFile()
            );
        // The 1.0 snapshot must be sent before onComplete() is called on the subject.
        subject.onNext(update);
        subject.onComplete();
    }

    @Override
    public void onFailure(Throwable t)
    {
        // Cancellation is read from the stored future, not inferred from t, so a cancelled
        // download surfaces as CanceledException with t passed along.
        if (future.isCancelled())
        {
            subject.onError(new CanceledException("Download task had been canceled.", t));
        }
        else
        {
            subject.onError(t);
        }
    }
}
