package com.renvivel.common.network;

import com.renvivel.common.guava.LoggingFutureCallback;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.thirdparty.com.google.common.util.concurrent.x;
import com.renvivel.thirdparty.io.reactivex.subjects.c;

import java.io.File;

/**
 * The File passed to onSuccess is ignored; progress is reported against the source's output file.
 */
final class CompletionSubscriber extends LoggingFutureCallback<File>
{
    final c subject;
    final BaseNetworkTask source;
    final x future;

    CompletionSubscriber(
        c subject,
        BaseNetworkTask source, x future)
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
        // The 1.0 snapshot must be sent before l_() is called on the subject.
        subject.c_(update);
        subject.l_();
    }

    @Override
    public void onFailure(Throwable t)
    {
        // A cancelled future turns the failure into CanceledException that wraps t, matching
        // FileDownloadCallback.
        if (future.isCancelled())
        {
            subject.a(new CanceledException("Download task had been canceled.", t));
        }
        else
        {
            subject.a(t);
        }
    }
}
