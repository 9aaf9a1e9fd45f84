// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The models a process transaction works on. */
public class ProcessModelInfo<ModelClass> {

    final List<ModelClass> models = new ArrayList<>();

    private ProcessModelInfo() {
    }

    public static <ModelClass> ProcessModelInfo<ModelClass> withModels(Collection<ModelClass> models) {
        ProcessModelInfo<ModelClass> info = new ProcessModelInfo<>();
        info.models.addAll(models);
        return info;
    }
}
