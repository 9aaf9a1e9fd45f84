package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers takePictureByBufferInternal on the stored camera until call runs. Unlike the other tasks
 * here, it calls the camera instance directly instead of a static helper.
 */
final class ImageProcessCallable implements Callable
{
    private final MakeupCamInternal makeupCam;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final boolean fourthFlag;
    private final byte[] data;
    private final int firstValue;
    private final int secondValue;

    private ImageProcessCallable(final MakeupCamInternal makeupCam, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag, final boolean fourthFlag, final byte[] data, final int firstValue, final int secondValue)
    {
        this.makeupCam = makeupCam;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.data = data;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag, final boolean fourthFlag, final byte[] data, final int firstValue, final int secondValue)
    {
        return new ImageProcessCallable(makeupCam, firstFlag, secondFlag, thirdFlag, fourthFlag, data, firstValue, secondValue);
    }

    @Override
    public Object call() throws Exception
    {
        // The byte array is held by reference, so changes the caller makes before call runs are
        // seen by takePictureByBufferInternal. The four booleans and two ints are positional, and a swapped pair
        // still compiles.
        return this.makeupCam.takePictureByBufferInternal(this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.data, this.firstValue, this.secondValue);
    }
}
