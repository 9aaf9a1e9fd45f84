/*
 * Runs a list of database writers one after another against a single database handle, as the body
 * passed to DbUtility.runRunnableInTransaction by ProductMaskHelper.runInTransaction.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import io.reactivex.functions.Consumer;

import java.util.List;

final class TransactionRunnable implements Runnable {

    private final List<Consumer<SQLiteDatabase>> updaters;

    private final SQLiteDatabase database;

    private TransactionRunnable(final List<Consumer<SQLiteDatabase>> updaters,
                                final SQLiteDatabase database) {
        this.updaters = updaters;
        this.database = database;
    }

    static Runnable create(final List<Consumer<SQLiteDatabase>> updaters,
                           final SQLiteDatabase database) {
        return new TransactionRunnable(updaters, database);
    }

    @Override
    public void run() {
        Logger.debug(TAG, "[runInTransaction] enter transaction");
        for (final Consumer<SQLiteDatabase> updater : updaters) {
            // Consumer.accept declares checked exceptions that run() cannot, so each is rethrown
            // through SneakyThrow.toRuntime; the first failure ends the loop and the writers after
            // it never run.
            try {
                updater.accept(database);
            } catch (Exception e) {
                throw SneakyThrow.toRuntime(e);
            }
        }
        Logger.debug(TAG, "[runInTransaction] exit transaction");
    }

}
