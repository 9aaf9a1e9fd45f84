/*
 * RxJava Function that binds a VtoSetting and maps each ProductMapping to what the static
 * MakeupCamInternal.mapProductMapping returns for that setting and mapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import io.reactivex.functions.Function;

final class VtoSettingMapper implements Function {
    private final VtoSetting setting;

    private VtoSettingMapper(VtoSetting setting) {
        this.setting = setting;
    }

    public static Function create(VtoSetting setting) {
        return new VtoSettingMapper(setting);
    }

    @Override
    public Object apply(Object obj) {
        // The setting is fixed per mapper, so each VtoSetting needs its own instance.
        return MakeupCamInternal.mapProductMapping(this.setting, (ProductMapping) obj);
    }
}
