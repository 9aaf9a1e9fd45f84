/*
 * Defers MakeupCamInternal.runMapTask on the camera instance and a Map captured by create until
 * call is invoked.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final class MapCallable implements Callable
{
    private final MakeupCamInternal makeupCam;
    /**
     * Held by reference, so entries changed before call runs are seen by the helper.
     */
    private final Map map;

    private MapCallable(final MakeupCamInternal makeupCam, final Map map)
    {
        this.makeupCam = makeupCam;
        this.map = map;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final Map map)
    {
        return new MapCallable(makeupCam, map);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runMapTask(this.makeupCam, this.map);
    }
}
