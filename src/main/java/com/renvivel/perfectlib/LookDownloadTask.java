/*
 * Runnable that fixes a DownloadLooksCallback and an int index, then passes both to the static
 * LookHandler.reportLookIndex when run.
 */
package com.renvivel.perfectlib;

final class LookDownloadTask implements Runnable {
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * The index is copied at creation, so run() reports that value even if the caller's variable
     * changes later.
     */
    private final int index;

    private LookDownloadTask(LookHandler.DownloadLooksCallback callback, int i) {
        this.callback = callback;
        this.index = i;
    }

    public static Runnable create(LookHandler.DownloadLooksCallback callback, int i) {
        return new LookDownloadTask(callback, i);
    }

    @Override
    public void run() {
        LookHandler.reportLookIndex(this.callback, this.index);
    }
}
