/*
 * Receives the list of effect identifiers in a single call.
 */
package com.torderio.prefact;

import com.renvivel.perfectlib.EffectId;

import java.util.List;

public interface GetEffectIdsCallBack {
    void effectIds(List<EffectId> effectIds);
}
