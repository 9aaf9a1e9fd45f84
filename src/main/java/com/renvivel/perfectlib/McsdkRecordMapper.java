/*
 * Maps each emitted ProductMapping from ProductMappingDatabase through
 * PhotoMakeupEngine.applyEffect, paired with a VtoSetting fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import io.reactivex.functions.Function;

final class McsdkRecordMapper implements Function {
    private final VtoSetting setting;

    private McsdkRecordMapper(final VtoSetting setting) {
        this.setting = setting;
    }

    public static Function create(final VtoSetting setting) {
        return new McsdkRecordMapper(setting);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // These static types select the VtoSetting and ProductMapping overload of applyEffect, not
        // the MakeupSettings pair used by DataEditMapper.
        return PhotoMakeupEngine.applyEffect(setting, (ProductMappingDatabase.ProductMapping) e);
    }
}
