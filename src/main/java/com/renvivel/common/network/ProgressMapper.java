/*
 * Wraps each ProgressSnapshot from the subject in a BaseNetworkTask.ProgressUpdate, which is a
 * ProgressPair.
 */
package com.renvivel.common.network;

import io.reactivex.functions.Function;

final class ProgressMapper implements Function<BaseNetworkTask.ProgressSnapshot, Pair2.ProgressPair>
{
    @Override
    public Pair2.ProgressPair apply(BaseNetworkTask.ProgressSnapshot arg)
    {
        return new BaseNetworkTask.ProgressUpdate(arg);
    }
}
