/*
 * Guava Function that binds a MakeupCamInternal and maps each MakeupType to whatever the static
 * MakeupCamInternal.getMakeupType returns for that owner.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.google.common.base.Function;

final class CameraModelMapper implements Function {
    private final MakeupCamInternal owner;

    private CameraModelMapper(MakeupCamInternal makeupCamInternal) {
        this.owner = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal makeupCamInternal) {
        return new CameraModelMapper(makeupCamInternal);
    }

    @Override
    public Object apply(Object obj) {
        // Any input that is not a MakeupType throws ClassCastException at the cast.
        return MakeupCamInternal.getMakeupType(this.owner, (MakeupType) obj);
    }
}
