/*
 * Marks a successful extraction for one captured MakeupInfo by passing it with each FilePair to
 * ApplyEffectUtility.extractSuccess.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Consumer;

final class MakeupSuccessConsumer implements Consumer {
    private final MakeupInfo makeup;

    private MakeupSuccessConsumer(MakeupInfo makeup) {
        this.makeup = makeup;
    }

    public static Consumer create(MakeupInfo makeup) {
        return new MakeupSuccessConsumer(makeup);
    }

    @Override
    public void accept(Object pair) {
        // Input that is not a FilePair throws ClassCastException before extractSuccess runs.
        ApplyEffectUtility.extractSuccess(makeup, (FilePair)pair);
    }
}
