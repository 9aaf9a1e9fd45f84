/*
 * Runs on the main thread to register a network task with the activity's lifecycle fragment. If
 * the activity or fragment is gone, the task is cancelled; any other failure is ignored and leaves
 * the task untouched.
 */
package com.renvivel.common.network;

import android.app.Activity;

final class StartTaskRunnable implements Runnable {
    final NetworkTask<?> task;
    final Activity activity;

    StartTaskRunnable(Activity activity, NetworkTask<?> task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            NetworkLifecycleFragment.getOrCreateFragment(activity).addTask(task);
        } catch (NetworkLifecycleFragment.FragmentStateException fragmentStateException) {
            // Quit silently and cancel the task.
            task.cancel(false);
        } catch (Throwable throwable) {
            // Quit silently.
        }
    }
}
