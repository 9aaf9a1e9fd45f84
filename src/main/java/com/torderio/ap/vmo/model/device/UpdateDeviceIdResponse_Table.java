/*
 * Holds one typed property per column of the UpdateDeviceIdResponse table, for building queries,
 * and maps a column name string to its property. PROPERTY_CONVERTER and
 * UpdateDeviceIdResponse_Adapter.getProperty both resolve names through getProperty. The property
 * names must match the column names used in the adapter's SQL.
 */
package com.torderio.ap.vmo.model.device;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UpdateDeviceIdResponse_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
    public static final IntProperty id = new IntProperty(UpdateDeviceIdResponse.class, "id");
    public static final Property<String> deviceID = new Property<>(UpdateDeviceIdResponse.class, "deviceID");
    /**
     * Holds the integer key of the linked EnvironmentBean row, not the object. Queries on it
     * compare ids, for example environment_id.eq(3).
     */
    public static final IntProperty environment_id = new IntProperty(UpdateDeviceIdResponse.class, "environment_id");
    public static final Property<String> message = new Property<>(UpdateDeviceIdResponse.class, "message");
    public static final Property<String> updateUrl = new Property<>(UpdateDeviceIdResponse.class, "updateUrl");
    public static final Property<String> errorCode = new Property<>(UpdateDeviceIdResponse.class, "errorCode");
    public static final Property<String> clientStatus = new Property<>(UpdateDeviceIdResponse.class, "clientStatus");

    public static BaseProperty getProperty(String p) {
        // quoteIfNeeded adds backticks to a bare name, so "message" and "`message`" both resolve.
        // Matching is case-sensitive, so "deviceId" does not match "`deviceID`".
        String replaced = QueryBuilder.quoteIfNeeded(p);
        switch (replaced) {
            case "`id`":
                return id;
            case "`deviceID`":
                return deviceID;
            case "`environment_id`":
                return environment_id;
            case "`message`":
                return message;
            case "`updateUrl`":
                return updateUrl;
            case "`errorCode`":
                return errorCode;
            case "`clientStatus`":
                return clientStatus;
            default:
                // Any other name, such as a column from another table, throws
                // IllegalArgumentException rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
