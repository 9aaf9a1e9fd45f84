/*
 * RxJava Function bound to one PaletteMajor at construction. Each emitted SkuInfo goes with that
 * stored value to VtoPattern.PaletteMajor.buildPalette, and the function emits that result for
 * every item in the stream.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkuInfoMapper implements Function<SkuInfo, Object> {

    private final VtoPattern.PaletteMajor pattern;

    public static Function<SkuInfo, Object> of(final VtoPattern.PaletteMajor pattern) {
        return new SkuInfoMapper(pattern);
    }

    private SkuInfoMapper(final VtoPattern.PaletteMajor pattern) {
        this.pattern = pattern;
    }

    @Override
    public Object apply(final SkuInfo skuInfo) {
        return VtoPattern.PaletteMajor.buildPalette(pattern, skuInfo);
    }

}
