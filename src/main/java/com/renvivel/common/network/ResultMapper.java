/*
 * Turns a progress pair into a CompletedResult from its snapshot; the input must be a
 * ProgressUpdate, as ProgressMapper makes, or the cast fails.
 */
package com.renvivel.common.network;

import io.reactivex.functions.Function;

final class ResultMapper implements Function<Pair2.ProgressPair, Pair2.FilePair>
{
    @Override
    public Pair2.FilePair apply(Pair2.ProgressPair arg0)
    {
        final BaseNetworkTask.ProgressUpdate arg = (BaseNetworkTask.ProgressUpdate) arg0;
        return new BaseNetworkTask.CompletedResult(
            arg.snapshot
        );
    }
}
