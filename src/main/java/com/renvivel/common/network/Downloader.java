package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.common.util.concurrent.x;
import com.renvivel.thirdparty.io.reactivex.functions.f;
import com.renvivel.thirdparty.io.reactivex.l;
import com.renvivel.thirdparty.io.reactivex.m;

public interface Downloader
{
    boolean isDownloading();

    boolean isCompleted();

    double getProgress();

    /**
     * Takes a filter over ProgressPair updates and yields FilePair results. observeOn has the same
     * signature plus a scheduler argument.
     */
    m<Pair2.FilePair> observe(f<Pair2.ProgressPair> filter);

    m<Pair2.FilePair> observeOn(f<Pair2.ProgressPair> filter, l scheduler);

    m<Pair2.FilePair> results();

    x<Pair2.FilePair> download(ProgressListener listener);
}
