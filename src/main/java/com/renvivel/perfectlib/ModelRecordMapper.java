/*
 * A Guava Function rather than an RxJava one, so apply declares no checked exception. It turns
 * each ArgbColor into the result of ApplyEffectUtility.create.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelRecordMapper implements Function {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final ModelRecordMapper INSTANCE = new ModelRecordMapper();

    private ModelRecordMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object argbColor) {
        return ApplyEffectUtility.create((YmkModel.ArgbColor) argbColor);
    }
}
