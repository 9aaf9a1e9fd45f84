package com.renvivel.perfectlib;

import java.util.List;

/**
 * One shared stateless instance. Each list is handed to ApplyEffectUtility.access$9500.
 */
final class SingletonListMapper implements com.renvivel.thirdparty.io.reactivex.functions.g {
    private static final SingletonListMapper INSTANCE = new SingletonListMapper();
    
    public static com.renvivel.thirdparty.io.reactivex.functions.g getInstance() {
        return INSTANCE;
    }
    
    private SingletonListMapper() {
    }
    
    @Override
    public Object a(Object t) {
        return ApplyEffectUtility.access$9500((List) t);
    }
}
