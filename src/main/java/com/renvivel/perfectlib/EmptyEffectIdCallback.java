/*
 * EffectIdCallback that does nothing: both the list on success and the throwable on failure are
 * ignored.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class EmptyEffectIdCallback implements MakeupCam.EffectIdCallback {
    EmptyEffectIdCallback() {
    }

    @Override
    public void onSuccess(List<EffectId> list) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
