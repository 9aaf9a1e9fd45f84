package com.renvivel.perfectlib;

import java.util.List;

/**
 * EffectIdCallback that discards both the returned effect id list and any failure.
 */
final class NoOpEffectIdCallback implements PhotoMakeup.EffectIdCallback
{
    @Override
    public void onFailure(final Throwable t)
    {
    }

    @Override
    public void onSuccess(final List<EffectId> list)
    {
    }
}
