// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** A content provider over DBFlow tables; the generated tables give it their PropertyConverter. */
public abstract class BaseContentProvider extends ContentProvider {

    /** Turns a column name into the table's property. */
    public interface PropertyConverter {

        IProperty fromName(String columnName);
    }
}
