/*
 * Turns a task's progress callbacks into ProgressSnapshot events on a subject, each carrying the
 * task's source and output file.
 */
package com.renvivel.common.network;

import io.reactivex.subjects.Subject;

final class ProgressForwarder implements ProgressListener
{
    final Subject subject;
    final BaseNetworkTask source;
    ProgressForwarder(Subject subject, BaseNetworkTask source)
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
            // For example 0.42 emits a snapshot of 0.42, while 1.0 or more emits nothing, leaving
            // no second 1.0 beside CompletionSubscriber's.
            final BaseNetworkTask.ProgressSnapshot update =
                new BaseNetworkTask.ProgressSnapshot(
                    source.getSource(), progress, source.getOutputFile()
                );
            subject.onNext(update);
        }
    }
}
