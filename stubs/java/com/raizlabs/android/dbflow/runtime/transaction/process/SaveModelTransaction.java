// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Saves every model in one database transaction: all are written or none. */
public class SaveModelTransaction<ModelClass> extends BaseTransaction {

    private final ProcessModelInfo<ModelClass> processModelInfo;

    public SaveModelTransaction(ProcessModelInfo<ModelClass> processModelInfo) {
        this.processModelInfo = processModelInfo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onExecute() {
        if (processModelInfo.models.isEmpty()) {
            return;
        }
        Class<?> table = processModelInfo.models.get(0).getClass();
        DatabaseWrapper database = FlowManager.getDatabaseForTable(table).getWritableDatabase();
        database.beginTransaction();
        try {
            for (ModelClass model : processModelInfo.models) {
                ModelAdapter<ModelClass> modelAdapter = FlowManager.getModelAdapter((Class<ModelClass>) model.getClass());
                modelAdapter.save(model);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
