/*
 * Holds the column properties of the EnvironmentBean table for typed queries, such as the id
 * lookup in UpdateDeviceIdResponse_Adapter.loadFromCursor. It also resolves column names for
 * PROPERTY_CONVERTER and the adapter.
 */
package com.torderio.ap.vmo.model.device;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class EnvironmentBean_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final IntProperty id = new IntProperty(EnvironmentBean.class, "id");

    public static final Property<String> server = new Property<>(EnvironmentBean.class, "server");

    public static BaseProperty getProperty(String p) {
        // Quotes the name if needed, so "server" and "`server`" both match. Case must match
        // exactly.
        final String replaced = QueryBuilder.quoteIfNeeded(p);
        switch (replaced) {
            case "`id`":
                return id;
            case "`server`":
                return server;
            default:
                // An unknown column name throws IllegalArgumentException rather than returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
