/*
 * Holds the column properties of the Device table, for building typed queries, and turns a column
 * name string into its property. PROPERTY_CONVERTER and Device_Adapter.getProperty both go through
 * getProperty here.
 */
package com.torderio.ap.vmo.model.device;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 设备信息表
 */
public final class Device_Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
    /**
     * ID 主键
     */
    public static final IntProperty id = new IntProperty(Device.class, "id");

    /**
     * 设备唯一标识
     */
    public static final Property<String> deviceId = new Property<>(Device.class, "deviceId");
    public static BaseProperty getProperty(String p) {
        // quoteIfNeeded wraps an unquoted name in backticks, so "id" and "`id`" reach the same
        // case. The switch compares exact strings, so "ID" does not match.
        final String replaced = QueryBuilder.quoteIfNeeded(p);
        switch (replaced) {
            case "`id`":
                return id;
            case "`deviceId`":
                return deviceId;
            default:
                // Any name that is not a column of this table throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
