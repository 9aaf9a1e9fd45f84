/*
 * Stateless runnable whose single shared instance calls PerfectLib.buildReleaseChain each time it
 * runs.
 */
package com.renvivel.perfectlib;

final class BuildReleaseChainRunnable implements Runnable
{
    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to obtain
     * it.
     */
    private static final Runnable INSTANCE = new BuildReleaseChainRunnable();

    private BuildReleaseChainRunnable()
    {
    }

    public static Runnable getInstance()
    {
        return BuildReleaseChainRunnable.INSTANCE;
    }

    @Override
    public void run()
    {
        PerfectLib.buildReleaseChain();
    }
}
