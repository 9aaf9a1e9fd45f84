package com.renvivel.common.network;

import com.renvivel.thirdparty.io.reactivex.subjects.c;

/**
 * Forwards only progress below 1.0. The 1.0 snapshot comes once from the success path in
 * CompletionSubscriber, so it is never sent twice.
 */
final class ProgressForwarder implements ProgressListener
{
    final c subject;
    final BaseNetworkTask source;
    ProgressForwarder(c subject, BaseNetworkTask source)
    {
        this.subject = subject;
        this.source = source;
    }

    @Override
    public void onProgress(double progress)
    {
        // 100% will trigger by future success
        if (progress < 1.0)
        {
            final BaseNetworkTask.ProgressSnapshot update =
                new BaseNetworkTask.ProgressSnapshot(
                    source.getSource(), progress, source.getOutputFile()
                );
            subject.c_(update);
        }
    }
}
