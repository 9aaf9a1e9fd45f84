package com.renvivel.perfectlib;

/**
 * Callback whose onFailure and onSuccess both do nothing.
 */
final class NoOpCallback implements PhotoMakeup.Callback
{
    @Override
    public void onFailure(final Throwable t)
    {
    }

    @Override
    public void onSuccess()
    {
    }
}
