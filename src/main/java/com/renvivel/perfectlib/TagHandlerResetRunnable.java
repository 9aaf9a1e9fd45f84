/*
 * Shared stateless Runnable whose run() calls the static TagHandler.resetTagHandler; one instance
 * serves all callers.
 */
package com.renvivel.perfectlib;

final class TagHandlerResetRunnable implements Runnable {
    private static final TagHandlerResetRunnable INSTANCE = new TagHandlerResetRunnable();

    private TagHandlerResetRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        TagHandler.resetTagHandler();
    }
}
