package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookDependencyDao;
import com.renvivel.perfectlib.ymk.model.YmkModel;

/**
 * The stored effects of looks, as the layers the engine applies.
 */
final class TemplateEffects {

    private TemplateEffects() {
    }

    /**
     * The effect as a look layer: its pattern drawn with the colors of its color set. The layer's
     * SKU is the one of the palette the effect names. Throws when the effect is not stored.
     */
    static YmkModel.LookLayer getEffectInfo(String effectGuid) {
        final TemplateParams effect = LookDependencyDao.getByGuid(YmkDatabase.getReadableDatabase2(), effectGuid);
        if (effect == null) {
            throw new IllegalArgumentException("No effect, guid=" + effectGuid);
        }
        final TemplateParams.LookConfig config = effect.getLookConfig();
        final String paletteGuid = config.getPaletteGuid();
        return new YmkModel.LookLayer(effect.getGuid(), TemplateConsts.parseModelType(effect.getEffectType() == null ? "" : effect.getEffectType()),
                effect.getPatternGuid(), Template2.loadPaletteColors(effect.getColorSetGuid()), effect.getLevelRange(),
                paletteGuid == null ? "" : TemplateUtils.getPaletteSkuId(paletteGuid), config);
    }
}
