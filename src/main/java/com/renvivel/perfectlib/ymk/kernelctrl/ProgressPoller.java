/*
 * Runnable posted to a progress task's handler. Each run delegates to
 * ProgressAsyncTask.pollProgress, which may post this same instance again.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

/*package*/final class ProgressPoller implements Runnable {

    private final BeautifierManager.ProgressAsyncTask task;

    private ProgressPoller(BeautifierManager.ProgressAsyncTask task) {
        this.task = task;
    }

    public static Runnable create(BeautifierManager.ProgressAsyncTask task) {
        return new ProgressPoller(task);
    }

    @Override
    public void run() {
        BeautifierManager.ProgressAsyncTask.pollProgress(task);
    }
}
