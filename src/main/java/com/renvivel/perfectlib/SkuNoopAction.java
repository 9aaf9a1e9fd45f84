/*
 * Shared RxJava action whose run calls SkuHandler.access$8400 with no arguments; getInstance
 * returns the single instance.
 */
package com.renvivel.perfectlib;

final class SkuNoopAction implements io.reactivex.functions.Action {
    private static final SkuNoopAction INSTANCE = new SkuNoopAction();
    
    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }
    
    private SkuNoopAction() {
    }
    
    @Override
    public void run() {
        SkuHandler.access$8400();
    }
}
