/*
 * Defers MakeupCamInternal.applyMakeupLook until call runs, holding the makeup look, camera
 * controller and two ints captured by create. Nothing is applied at construction, so the work and
 * any exception it throws happen on whichever thread invokes call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import java.util.concurrent.Callable;

final class CameraModelCallable implements Callable
{
    private final YmkModel.MakeupLook look;
    private final CameraController controller;
    /**
     * firstValue and secondValue are passed by position in this order, and swapping them would
     * still compile.
     */
    private final int firstValue;
    private final int secondValue;

    private CameraModelCallable(final YmkModel.MakeupLook look, final CameraController controller, final int firstValue, final int secondValue)
    {
        this.look = look;
        this.controller = controller;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static Callable create(final YmkModel.MakeupLook look, final CameraController controller, final int firstValue, final int secondValue)
    {
        return new CameraModelCallable(look, controller, firstValue, secondValue);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.applyMakeupLook(this.look, this.controller, this.firstValue, this.secondValue);
    }
}
