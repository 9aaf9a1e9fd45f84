/*
 * Converts one eye-shadow color pattern into a makeup-settings eye-shadow unit. It copies the
 * pattern id, palette ids, strength, alpha and colors field for field. A single shared instance is
 * used as a Guava Function.
 */
package com.renvivel.perfectlib.ymk.widgetpool.panel.livemakeup;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.makeupcam.camera.StyleSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.google.common.base.Function;

final class EyeShadowFunction implements Function {

    private static final EyeShadowFunction INSTANCE = new EyeShadowFunction();

    private EyeShadowFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        // The cast comes before the null check, so an argument of another type fails here. A null
        // argument passes the cast and reaches requireNonNull.
        final StyleSettings.ColorPattern data = (StyleSettings.ColorPattern) object;
        ObjectUtils.requireNonNull(data);
        return new MakeupSettings.EyeShadowSetting.EyeShadowUnit(data.getPatternId(), data.getPaletteId(), data.getSubPaletteId(), data.getStrength(), data.getAlpha(), data.getColors());
    }
}
