/*
 * Maps Device objects to and from rows of the Device table, which has an integer primary key id
 * and a nullable text column deviceId. Writes go through bindToContentValues or bindToStatement.
 * Each puts id first and then hands deviceId to the insert binders, so both write paths share one
 * null rule. Reads go through loadFromCursor. The exists check counts rows that match the id
 * clause built by getPrimaryConditionClause. The id column is reported as auto-incrementing, and
 * updateAutoIncrement copies a returned key back into the object.
 */
package com.torderio.ap.vmo.model.device;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * 设备信息表
 */
public final class Device_Adapter extends ModelAdapter<Device> {
    /**
     * Constructs an instance of this class for a {@link DatabaseHolder}
     *
     * @param databaseHolder Generated database
     */
    public Device_Adapter(DatabaseHolder databaseHolder) {
    }

    @Override
    public final Class<Device> getModelClass() {
        return Device.class;
    }

    @Override
    public final BaseProperty getProperty(String s) {
        return Device_Table.getProperty(s);
    }

    @Override
    public final void updateAutoIncrement(Device device, Number number) {
        // intValue narrows the key to int, so a key outside int range keeps only its low 32 bits.
        device.id = number.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Device model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        // Backticks quote the table name in SQL, so every query string here uses the same quoted
        // form.
        return "`Device`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Device model) {
        // A null deviceId is written as SQL NULL rather than left out, so the deviceId key is
        // always present in values.
        if (model.getDeviceId() != null) {
            values.put("`deviceId`", model.getDeviceId());
        } else {
            values.putNull("`deviceId`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Device model) {
        values.put("`id`", model.id);
        // Puts id in before the shared deviceId binding, which gives the full row that includes
        // the key.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Device model, int start) {
        if (model.getDeviceId() != null) {
            // The slot is start plus one. bindToStatement passes 1, so deviceId fills placeholder
            // 2 after id. With start 0 it fills the single placeholder of getInsertStatementQuery.
            statement.bindString(start + 1, model.getDeviceId());
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Device model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Device device) {
        // Looks the column up by its bare name. getColumnIndex gives -1 when the cursor lacks the
        // column, and that case and a NULL value both reset id to 0.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            device.id = cursor.getInt(index_id);
        } else {
            device.id = 0;
        }
        int index_deviceId = cursor.getColumnIndex("deviceId");
        // A missing or NULL deviceId column sets the field to null, so stale values from a reused
        // object do not survive.
        if (index_deviceId != -1 && !cursor.isNull(index_deviceId)) {
            device.setDeviceId(cursor.getString(index_deviceId));
        } else {
            device.setDeviceId(null);
        }
    }

    @Override
    public final boolean exists(Device model) {
        // An id of 0 or below returns false without a query, so an object that has never been
        // saved (id 0) counts as new. Otherwise it counts matching rows: id 7 counts rows where id
        // = 7.
        return model.id > 0
                && new Select(Method.count()).from(Device.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Device model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Device_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER,`deviceId` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Lists id as well as deviceId, to match the two placeholders that bindToStatement fills.
        // The insert query below leaves id out, so SQLite picks the key.
        return "INSERT INTO `Device`(`id`,`deviceId`) VALUES (?,?)";
    }

    @Override
    public final Device newInstance() {
        return new Device();
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Device`(`deviceId`) VALUES (?)";
    }
}
