// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.runtime;

import android.util.Log;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs transactions one after another on one background thread, in the order they were added.
 * A failing transaction is logged and the next one runs.
 */
public class TransactionManager {

    private static final String TAG = "TransactionManager";

    private static TransactionManager instance;

    private final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized TransactionManager getInstance() {
        if (instance == null) {
            instance = new TransactionManager();
        }
        return instance;
    }

    public void addTransaction(final BaseTransaction transaction) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    transaction.onExecute();
                } catch (RuntimeException e) {
                    Log.e(TAG, "Transaction failed", e);
                }
            }
        });
    }
}
