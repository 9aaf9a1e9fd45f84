/*
 * Singleton wrapper over DBFlow for generic queries, deletes and saves on any model class, plus
 * routines that wipe stored data. The query and delete helpers build a Select or SQLite.delete for
 * the given class, with optional conditions, and run it at once. saveAll instead passes models to
 * DBFlow's TransactionManager. clearAllData calls clearCaches and then also removes Device rows
 * and preferences.
 */
package com.torderio.ap.vmo.db;

import com.torderio.ap.vmo.model.CacheModel;
import com.torderio.ap.vmo.model.RequestDBModel;
import com.torderio.ap.vmo.model.device.Device;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.raizlabs.android.dbflow.runtime.TransactionManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class DbManager {

    private static DbManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public <D extends BaseModel> D querySingle2(Class<D> modelClass) {
        return new Select().from(modelClass).querySingle();
    }

    /**
     * DBFlow joins several conditions in the where clause with AND; querySingle returns a single
     * matching row.
     */
    public <D extends BaseModel> D querySingleWhere(Class<D> modelClass, SQLCondition... conditions) {
        return new Select().from(modelClass).where(conditions).querySingle();
    }

    public <D extends BaseModel> void deleteWhere(Class<D> modelClass, SQLCondition... conditions) {
        SQLite.delete(modelClass).where(conditions).query();
    }

    public <D extends BaseModel> void deleteAll(Class<D> modelClass) {
        SQLite.delete(modelClass).execute();
    }

    public void saveAll(List<? extends BaseModel> models) {
        // The models are wrapped in a SaveModelTransaction and queued on the TransactionManager
        // rather than saved on the calling thread, so they may not be persisted when this returns.
        TransactionManager.getInstance().addTransaction(new SaveModelTransaction<>(ProcessModelInfo.withModels(models)));
    }

    public <D extends BaseModel> List<D> queryList2(Class<D> tClass, SQLCondition column) {
        return new Select().from(tClass).where(column).queryList();
    }

    public <D extends BaseModel> List<D> queryListOrdered(Class<D> tClass, NameAlias orderBy) {
        // The true flag sorts ascending on the given column.
        return new Select().from(tClass).orderBy(orderBy,true).queryList();
    }

    public <D extends BaseModel> List<D> queryAll(Class<D> tClass) {
        return new Select().from(tClass).queryList();
    }

    /**
     * Removes the cached models, every Device row and all preferences.
     */
    public void clearAllData() {
        clearCaches();
        getInstance().deleteAll(Device.class);
        PreferencesUtil.clearPreferences();
    }

    /**
     * Deletes every row of the CacheModel, RequestDBModel, UpdateDeviceIdResponse, LoginResponse
     * and ProfileBean tables, but keeps Device rows and preferences.
     */
    public void clearCaches(){
        getInstance().deleteAll(CacheModel.class);
        getInstance().deleteAll(RequestDBModel.class);
        getInstance().deleteAll(UpdateDeviceIdResponse.class);
        getInstance().deleteAll(LoginResponse.class);
        getInstance().deleteAll(ProfileBean.class);
    }

}
