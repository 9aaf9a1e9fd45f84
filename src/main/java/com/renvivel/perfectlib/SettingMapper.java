/*
 * RxJava Function that binds a MakeupCamInternal and maps each ApplyResult to what the static
 * MakeupCamInternal.buildApplyResult returns for that owner.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SettingMapper implements Function {
    private final MakeupCamInternal owner;

    private SettingMapper(MakeupCamInternal makeupCamInternal) {
        this.owner = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal makeupCamInternal) {
        return new SettingMapper(makeupCamInternal);
    }

    @Override
    public Object apply(Object obj) {
        // The input must be an ApplyResult, and any other type fails at the cast.
        return MakeupCamInternal.buildApplyResult(this.owner, (MakeupCamInternal.ApplyResult) obj);
    }
}
