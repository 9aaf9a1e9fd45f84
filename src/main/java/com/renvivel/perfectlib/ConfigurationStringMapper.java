/*
 * Maps each incoming String to the result of PerfectLib.verifyAuthorization for that string and
 * the Configuration captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ConfigurationStringMapper implements Function
{
    private final Configuration configuration;

    private ConfigurationStringMapper(final Configuration configuration)
    {
        this.configuration = configuration;
    }

    public static Function create(final Configuration configuration)
    {
        return new ConfigurationStringMapper(configuration);
    }

    @Override
    public Object apply(final Object o)
    {
        // Non-String input throws ClassCastException here, before verification starts.
        return PerfectLib.verifyAuthorization(this.configuration, (String) o);
    }
}
