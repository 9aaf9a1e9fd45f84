/*
 * Captures a camera instance and four booleans and, when call runs, passes them to
 * MakeupCamInternal.runFlagsTask in declaration order. Construction does no work, so exceptions
 * from the task surface only from call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class FlagsCallable implements Callable
{
    private final MakeupCamInternal makeupCam;
    /**
     * The four booleans are positional, and swapping any two would still compile, so their order
     * must match runFlagsTask's parameters.
     */
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final boolean fourthFlag;

    private FlagsCallable(final MakeupCamInternal makeupCam, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag, final boolean fourthFlag)
    {
        this.makeupCam = makeupCam;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag, final boolean fourthFlag)
    {
        return new FlagsCallable(makeupCam, firstFlag, secondFlag, thirdFlag, fourthFlag);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runFlagsTask(this.makeupCam, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag);
    }
}
