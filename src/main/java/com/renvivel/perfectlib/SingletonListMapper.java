/*
 * Shared stateless RxJava function that casts its input to a List and returns whatever
 * ApplyEffectUtility.access$9500 produces for it; getInstance always hands back the same instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class SingletonListMapper implements io.reactivex.functions.Function {
    private static final SingletonListMapper INSTANCE = new SingletonListMapper();
    
    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }
    
    private SingletonListMapper() {
    }
    
    @Override
    public Object apply(Object t) {
        return ApplyEffectUtility.access$9500((List) t);
    }
}
