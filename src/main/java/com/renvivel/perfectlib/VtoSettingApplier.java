/*
 * Function bound to one VtoSetting that, for each product mapping it receives, returns the
 * engine's applyVtoSettingIfAny result for that setting and mapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import io.reactivex.functions.Function;

final class VtoSettingApplier implements Function {

    /**
     * Captured at creation and reused for every mapping the function is applied to.
     */
    private final VtoSetting setting;

    private VtoSettingApplier(VtoSetting setting) {
        this.setting = setting;
    }

    /**
     * Creates the function.
     *
     * @param setting the captured vto setting.
     * @return the new function.
     */
    public static Function create(VtoSetting setting) {
        return new VtoSettingApplier(setting);
    }

    @Override
    public Object apply(Object elem0) {
        return PhotoMakeupEngine.applyVtoSettingIfAny(setting, (ProductMapping) elem0);
    }
}
