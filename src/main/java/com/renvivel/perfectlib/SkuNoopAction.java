package com.renvivel.perfectlib;

/**
 * One shared instance with no state. Each run calls SkuHandler.access$8400.
 */
final class SkuNoopAction implements com.renvivel.thirdparty.io.reactivex.functions.a {
    private static final SkuNoopAction INSTANCE = new SkuNoopAction();
    
    public static com.renvivel.thirdparty.io.reactivex.functions.a getInstance() {
        return INSTANCE;
    }
    
    private SkuNoopAction() {
    }
    
    @Override
    public void a() {
        SkuHandler.access$8400();
    }
}
