/*
 * RxJava SingleTransformer that, when applied to an upstream Single (for example through
 * Single.compose), returns the SingleSource that MakeupCamInternal.transformPipeline builds from
 * that upstream and five values captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

final class PipelineTransformer implements SingleTransformer
{
    private final MakeupCamInternal makeupCam;
    private final int firstValue;
    /**
     * The id sits between firstValue and secondValue in both create and transformPipeline; the
     * three ints are positional, so reordering them would still compile.
     */
    private final String id;
    private final int secondValue;
    private final int thirdValue;

    private PipelineTransformer(final MakeupCamInternal makeupCam, final int firstValue, final String id, final int secondValue, final int thirdValue)
    {
        this.makeupCam = makeupCam;
        this.firstValue = firstValue;
        this.id = id;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public static SingleTransformer create(final MakeupCamInternal makeupCam, final int firstValue, final String id, final int secondValue, final int thirdValue)
    {
        return new PipelineTransformer(makeupCam, firstValue, id, secondValue, thirdValue);
    }

    @Override
    public SingleSource apply(final Single upstream)
    {
        return MakeupCamInternal.transformPipeline(this.makeupCam, this.firstValue, this.id, this.secondValue, this.thirdValue, upstream);
    }
}
