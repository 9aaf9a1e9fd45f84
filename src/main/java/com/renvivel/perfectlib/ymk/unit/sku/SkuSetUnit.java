package com.renvivel.perfectlib.ymk.unit.sku;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

/**
 * Do 1. sync SKU set list (and store into database) 2. fetch SKU sets information by a given ID set (and store into database).
 */
public class SkuSetUnit {

    /**
     * Clear SKU set related tables in local database.
     */
    public static void evictAll(SQLiteDatabase database) {
        // Clears all three SKU set tables through one runRunnableInTransaction call with
        // ClearSkuSetTablesTask.
        Logger.debug("SkuSetUnit", "[evictAll] start");
        DbUtility.runRunnableInTransaction(database, ClearSkuSetTablesTask.create(database));
        Logger.debug("SkuSetUnit", "[evictAll] end");
    }

    /**
     * Checks the SKU set ID is valid or not.
     *
     * @param skuSetId the SKU set id
     * @return true if the ID is valid
     */
    public static boolean isValidSkuSetId(String skuSetId) {
        // Null, empty and the literal "N/A" are rejected; any other string, including
        // whitespace-only, passes.
        return !TextUtils.isEmpty(skuSetId) && !"N/A".equals(skuSetId);
    }


    /**
     * Builds the SKU record that stands for the given SKU set.
     *
     * @param skuSetId the SKU set id
     * @return corresponding {@link SkuRecord}
     * @throws IllegalArgumentException there is no matched SKU set
     */
    public static SkuRecord getSkuSetSkuById(String skuSetId) {
        Optional<SkuSet> skuSet = PanelDataCenter.SkuSetHelper.findSkuSet(skuSetId);
        if (!skuSet.isPresent()) {
            // Throws rather than building a record from a missing set; callers must catch or first
            // confirm the set exists.
            throw new IllegalArgumentException("Can't find skuSet, id=" + skuSetId);
        }
        return buildSkuSetSku(skuSet.get());
    }

    /**
     * Every SKU set maps to the same fixed SKU guid, so these records differ only by type,
     * last-modified time and vendor.
     */
    private static SkuRecord buildSkuSetSku(SkuSet skuSet) {
        return SkuRecord.newBuilder()
                .setSkuGuid("SKU_SET_SKU_ID")
                .setFeatureType(skuSet.getType())
                .setLastModified(skuSet.getLastModified())
                .setVendor(skuSet.getVendor())
                .build();
    }

    /**
     * Query the SKU set list from server, and save them into database.
     *
     * @return {@link Completable} to monitor the task
     */
    public static Completable querySkuSetListAndInsertToDB() {
        Logger.debug("SkuSetUnit", "[querySkuSetListAndInsertToDB] start");

        // The server ID list is synced with removeOthers set to true, so local SKU sets absent
        // from that list are removed.
        return getSkuSetIdListFromServer()
                .flatMap(SkuSetListSyncFunction.getInstance())
                .toCompletable()
                .doFinally(LogSkuSetSyncEndAction.getInstance());
    }

    /**
     * Fetch the SKU set ID list from server.
     *
     * @return {@link Single} to monitor the task, its response is the list of SKU set IDs
     */
    public static Single<List<String>> getSkuSetIdListFromServer() {
        Logger.debug("SkuSetUnit", "[getSkuSetIDListFromServer] start");
        return new RequestFactory.ConfigRequest()
                .createObservable()
                .map(SkuSetIdExtractor.getInstance())
                .doFinally(LogSkuSetIdFetchEndAction.getInstance());
    }

    /**
     * Query the SKU set information from server in batches.
     *
     * @param skuSetIds a list of SKU set id
     * @return {@link i} to monitor the task, its response is a list of
     * {@link SkuSetsResponse}
     */
    public static Observable<SkuSetsResponse> querySkuSetsInBatches(List<String> skuSetIds) {
        // SkuSetFetchFunction casts each element emitted here to List<String> and sends it as one
        // FilterRequest.
        return Observable.fromIterable(Lists.partition(skuSetIds, 30))
                .concatMap(SkuSetFetchFunction.getInstance());
    }

    /**
     * Query the SKU set information from server, and sync them into database.
     *
     * @param skuSetIds     a list of SKU set id
     * @param removeOthers  if <code>true</code>, remove other SKU set data in the local database
     * @return {@link Single} to monitor the task, its response is a list of
     * {@link com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetPayload}
     */
    public static Single<List<SkuSetsResponse.SkuSetPayload>> queryAndSyncToDB(List<String> skuSetIds, boolean removeOthers) {
        Logger.debug("SkuSetUnit", "[queryAndSyncToDB] start::skuSetIds=" + skuSetIds + ", removeOtherIds=" + removeOthers);

        // A requested ID missing from the payloads makes SkuSetSyncFunction throw before
        // syncSkuSetsWithServer runs, so the database is not touched then.
        return querySkuSetsInBatches(skuSetIds)
                .concatMapIterable(ResponseBodyExtractor.getInstance())
                .toList()
                .flatMap(SkuSetSyncFunction.create(skuSetIds, removeOthers))
                .doFinally(LogSkuSetSyncEndAction2.getInstance());
    }

}
