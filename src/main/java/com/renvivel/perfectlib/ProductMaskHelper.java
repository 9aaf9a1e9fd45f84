/*
 * Entry points for checking and syncing the stored product and mask data per feature type. The
 * check fetches each type's server product list, compares it with the database and combines the
 * per-type answers into one boolean. The sync fetches each type's data, builds one
 * database-writing step per type, and only after every type has succeeded applies all steps
 * together.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuManager;
import com.google.common.collect.Sets;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

final class ProductMaskHelper {

    static final String TAG = "ProductMaskHelper";

    /**
     * 協助檢查資料庫中的 Sku, Mask 等資料是否需要更新。
     */
    static Single<Boolean> checkNeedToUpdate() {
        Logger.debug(TAG, "[checkNeedToUpdate] start");
        return ProductMaskHelper.checkNeedToUpdate(SkuManager.getFeatureTypeNames());
    }

    /**
     * 協助檢查所給 FeatureType 的資料庫中的 Sku, Mask 等資料是否需要更新.
     */
    static Single<Boolean> checkNeedToUpdate(final List<String> featureTypes) {
        Logger.debug(TAG, "[checkNeedToUpdate] start. featureTypes=" + featureTypes);
        // flatMapSingle subscribes to every feature type's check without waiting for the previous
        // one, and the first failing type fails the whole check; an empty list yields false.
        return Observable.fromIterable(featureTypes)
                .flatMapSingle(FeatureTypeQueryFunction.getInstance())
                .collectInto(Sets.newHashSet(), BooleanSetAccumulator.getInstance())
                .map(AnyTrueFunction.getInstance())
                .doOnSuccess(UpdateResultLogger.getInstance())
                .doOnError(CheckErrorLogger.getInstance());
    }

    /**
     * 協助與伺服器上的 Sku, Mask 等資料同步。
     */
    static Completable syncServer() {
        Logger.debug(TAG, "[syncServer] start");
        return ProductMaskHelper.syncServer(SkuManager.getFeatureTypeNames());
    }

    /**
     * 協助與伺服器上所給 FeatureType 的 Sku, Mask 等資料同步.
     */
    static Completable syncServer(final List<String> featureTypes) {
        Logger.debug(TAG, "[syncServer] start. featureTypes=" + featureTypes);
        // Because the writers are collected with toList before doOnSuccess, a failure fetching any
        // feature type means no type is written; the error logger sits after doOnSuccess so it
        // also sees failures from the transaction.
        return Observable.fromIterable(featureTypes)
                .flatMapSingle(SyncFetchFunction.getInstance())
                .toList()
                .doOnSuccess(DbUpdateConsumer.getInstance())
                .doOnError(SyncErrorLogger.getInstance())
                .ignoreElement();
    }

    /**
     * 在一個資料庫 transaction 中以序列的方式執行一連串對資料庫進行寫入的工作。
     */
    static void runInTransaction(final List<Consumer<SQLiteDatabase>> updaters) {
        Logger.debug(TAG, "[runInTransaction] start");
        final SQLiteDatabase database = YmkDatabase.getWritableDatabase2();
        DbUtility.runRunnableInTransaction(database, TransactionRunnable.create(updaters, database));
        Logger.debug(TAG, "[runInTransaction] end");
    }

}
