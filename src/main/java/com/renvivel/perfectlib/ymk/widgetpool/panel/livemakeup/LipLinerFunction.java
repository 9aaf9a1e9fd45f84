/*
 * Converts one lip-liner pattern into a makeup-settings lip-liner unit. It copies the pattern id,
 * palette ids, tone, glow and colors as they are. One shared instance is used as a Guava Function.
 */
package com.renvivel.perfectlib.ymk.widgetpool.panel.livemakeup;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.google.common.base.Function;

final class LipLinerFunction implements Function {
    private static final LipLinerFunction INSTANCE = new LipLinerFunction();

    private LipLinerFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object from) {
        final LipLinerPayload.LipLinerPattern pattern = (LipLinerPayload.LipLinerPattern) from;
        ObjectUtils.requireNonNull(pattern);
        // Tone and glow fill the same constructor positions that strength and alpha fill in the
        // eye-shadow unit.
        return new MakeupSettings.LipLinerSetting.LipLinerUnit(pattern.getPatternId(), pattern.getPaletteId(), pattern.getSubPaletteId(), pattern.getTone(), pattern.getGlow(), pattern.getColors());
    }
}
