/*
 * RxJava mapping step for a makeup download: each Pair2.FilePair is replaced by whatever
 * LookHandler.makeupDownloadResult returns for it and the MakeupInfo bound at creation, and that
 * becomes the next emitted value.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class DownloadResultFunction implements Function {
    private final MakeupInfo makeupInfo;

    private DownloadResultFunction(MakeupInfo makeupInfo) {
        this.makeupInfo = makeupInfo;
    }

    public static Function create(MakeupInfo info) {
        return new DownloadResultFunction(info);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.makeupDownloadResult(this.makeupInfo, (Pair2.FilePair) obj);
    }
}
