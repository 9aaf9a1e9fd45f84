/*
 * Maps UpdateDeviceIdResponse objects to the UpdateDeviceIdResponse table. Each row has an integer
 * id key, five text fields and environment_id, which links to a row of EnvironmentBean. The write
 * paths bind id first and then hand the rest to the insert binders in a fixed order: deviceID,
 * environment_id, message, updateUrl, errorCode, clientStatus. That order must match the
 * placeholders of both insert queries. Both write paths also save the nested environment.
 * loadFromCursor rebuilds that environment with one extra query for each row read.
 */
package com.torderio.ap.vmo.model.device;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class UpdateDeviceIdResponse_Adapter extends ModelAdapter<UpdateDeviceIdResponse> {
    public UpdateDeviceIdResponse_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<UpdateDeviceIdResponse> getModelClass() {
        return UpdateDeviceIdResponse.class;
    }

    @Override
    public final void updateAutoIncrement(UpdateDeviceIdResponse model, Number id) {
        // intValue narrows the returned key to int, and high bits beyond int range are dropped.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(UpdateDeviceIdResponse model) {
        return model.id;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UpdateDeviceIdResponse model) {
        // Each text field follows the same rule: null becomes SQL NULL, otherwise the string is
        // stored under its backticked column name.
        if (model.getDeviceID() != null) {
            values.put("`deviceID`", model.getDeviceID());
        } else {
            values.putNull("`deviceID`");
        }
        // Binding a response that has an environment also saves that environment, so writing a
        // response writes its environment row as well; the save comes first so an id it assigns
        // is the one stored.
        if (model.environment != null) {
            model.environment.save();
            // Only the environment's key goes into this row. Its server value lives in the
            // EnvironmentBean table.
            values.put("`environment_id`", model.environment.id);
        } else {
            values.putNull("`environment_id`");
        }
        if (model.getMessage() != null) {
            values.put("`message`", model.getMessage());
        } else {
            values.putNull("`message`");
        }
        if (model.getUpdateUrl() != null) {
            values.put("`updateUrl`", model.getUpdateUrl());
        } else {
            values.putNull("`updateUrl`");
        }
        if (model.getErrorCode() != null) {
            values.put("`errorCode`", model.getErrorCode());
        } else {
            values.putNull("`errorCode`");
        }
        if (model.getClientStatus() != null) {
            values.put("`clientStatus`", model.getClientStatus());
        } else {
            values.putNull("`clientStatus`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, UpdateDeviceIdResponse model) {
        // Adds id before the other six columns, which gives the full row that includes the key.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UpdateDeviceIdResponse model, int start) {
        if (model.getDeviceID() != null) {
            // Slots run from start + 1 to start + 6. With start 1 from bindToStatement they fill
            // placeholders 2 to 7 after id. With start 0 they fill the six placeholders of
            // getInsertStatementQuery.
            statement.bindString(start + 1, model.getDeviceID());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.environment != null) {
            // The statement path saves the environment too, before binding its id into slot start
            // + 2.
            model.environment.save();
            statement.bindLong(start + 2, model.environment.id);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getMessage() != null) {
            statement.bindString(start + 3, model.getMessage());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getUpdateUrl() != null) {
            statement.bindString(start + 4, model.getUpdateUrl());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getErrorCode() != null) {
            statement.bindString(start + 5, model.getErrorCode());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getClientStatus() != null) {
            statement.bindString(start + 6, model.getClientStatus());
        } else {
            statement.bindNull(start + 6);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UpdateDeviceIdResponse model) {
        // Binds id to placeholder 1, which is why the six fields are shifted by start 1.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key uses NO ACTION, so changing or deleting an EnvironmentBean row leaves
        // environment_id here unchanged. FlowManager supplies the referenced table name when the
        // query is built.
        return "CREATE TABLE IF NOT EXISTS `UpdateDeviceIdResponse`(`id` INTEGER,`deviceID` TEXT,`environment_id` INTEGER,`message` TEXT,`updateUrl` TEXT,`errorCode` TEXT,`clientStatus` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`environment_id`) REFERENCES " + FlowManager.getTableName(EnvironmentBean.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UpdateDeviceIdResponse u) {
        // A missing or NULL id column gives 0, which exists treats as not stored.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            u.id = cursor.getInt(index_id);
        } else {
            u.id = 0;
        }
        int index_deviceID = cursor.getColumnIndex("deviceID");
        if (index_deviceID != -1 && !cursor.isNull(index_deviceID)) {
            u.setDeviceID(cursor.getString(index_deviceID));
        } else {
            u.setDeviceID(null);
        }
        int index_environment_id = cursor.getColumnIndex("environment_id");
        if (index_environment_id != -1 && !cursor.isNull(index_environment_id)) {
            // Runs a separate SELECT on EnvironmentBean, matching its id to the stored
            // environment_id, and keeps the single row that querySingle returns. When
            // environment_id is missing or NULL, the environment field is not assigned here.
            u.environment = new Select().from(EnvironmentBean.class).where().and(EnvironmentBean_Table.id.eq(cursor.getInt(index_environment_id))).querySingle();
        }
        int index_message = cursor.getColumnIndex("message");
        if (index_message != -1 && !cursor.isNull(index_message)) {
            u.setMessage(cursor.getString(index_message));
        } else {
            u.setMessage(null);
        }
        int index_updateUrl = cursor.getColumnIndex("updateUrl");
        if (index_updateUrl != -1 && !cursor.isNull(index_updateUrl)) {
            u.setUpdateUrl(cursor.getString(index_updateUrl));
        } else {
            u.setUpdateUrl(null);
        }
        int index_errorCode = cursor.getColumnIndex("errorCode");
        if (index_errorCode != -1 && !cursor.isNull(index_errorCode)) {
            u.setErrorCode(cursor.getString(index_errorCode));
        } else {
            u.setErrorCode(null);
        }
        int index_clientStatus = cursor.getColumnIndex("clientStatus");
        if (index_clientStatus != -1 && !cursor.isNull(index_clientStatus)) {
            u.setClientStatus(cursor.getString(index_clientStatus));
        } else {
            u.setClientStatus(null);
        }
    }

    @Override
    public final boolean exists(UpdateDeviceIdResponse model) {
        // A non-positive id gives false without a query. Otherwise a COUNT on id = model.id
        // decides the result.
        return model.id > 0
                && new Select(Method.count()).from(UpdateDeviceIdResponse.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(UpdateDeviceIdResponse model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(UpdateDeviceIdResponse_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders in column order, with id first, filled by bindToStatement.
        return "INSERT INTO `UpdateDeviceIdResponse`(`id`,`deviceID`,`environment_id`,`message`,`updateUrl`,`errorCode`,`clientStatus`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final UpdateDeviceIdResponse newInstance() {
        return new UpdateDeviceIdResponse();
    }

    @Override
    public final BaseProperty getProperty(String s) {
        return UpdateDeviceIdResponse_Table.getProperty(s);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`UpdateDeviceIdResponse`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so the database assigns it. The six placeholders are filled by
        // bindToInsertStatement with start 0.
        return "INSERT INTO `UpdateDeviceIdResponse`(`deviceID`,`environment_id`,`message`,`updateUrl`,`errorCode`,`clientStatus`) VALUES (?,?,?,?,?,?)";
    }
}
