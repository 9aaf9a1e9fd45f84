package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Stateless shared function that applies SDKInitHandler.fallbackToDefaultDomain to a
 * DomainRetryException. Any other argument type fails the cast.
 */
final class DomainRetryUnwrapper implements com.google.common.base.Function
{
    private static final DomainRetryUnwrapper INSTANCE = new DomainRetryUnwrapper();

    private DomainRetryUnwrapper()
    {
    }

    public static com.google.common.base.Function getInstance()
    {
        return DomainRetryUnwrapper.INSTANCE;
    }

    @Override
    public Object apply(Object arg1)
    {
        return SDKInitHandler.fallbackToDefaultDomain((SDKInitHandler.DomainRetryException) arg1);
    }
}
