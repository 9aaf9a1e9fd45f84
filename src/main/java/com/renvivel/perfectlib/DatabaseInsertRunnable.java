/*
 * Wraps a collection of mapping rows in a Runnable that replaces the whole product mapping table
 * with them, for ProductMappingConsumer to run through DbUtility.runRunnableInTransaction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;

import java.util.Collection;

final class DatabaseInsertRunnable implements Runnable {
    private final Collection<ProductMapping> entries;

    private DatabaseInsertRunnable(Collection<ProductMapping> entries) {
        this.entries = entries;
    }

    public static Runnable forEntries(Collection<ProductMapping> entries) {
        return new DatabaseInsertRunnable(entries);
    }

    @Override
    public void run() {
        // Clearing first leaves only the new rows; a failed insert throws out of run() instead of
        // passing silently.
        ProductMappingDatabase.getInstance().clearAll();
        if (!ProductMappingDatabase.getInstance().insertAll(entries)) {
            throw new RuntimeException("Insert to database failed.");
        }
    }
}
