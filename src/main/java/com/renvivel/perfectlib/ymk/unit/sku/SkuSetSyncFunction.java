/*
 * Checks that the collected SKU set payloads cover every requested ID, then syncs them through
 * PanelDataCenter and emits the same payload list once the sync completes. queryAndSyncToDB
 * creates one per call with its requested IDs and removal flag. It applies the function through
 * flatMap after every batch has been gathered into one list.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class SkuSetSyncFunction implements Function {
    private final List skuSetIds;
    private final boolean removeOtherIds;

    private SkuSetSyncFunction(List skuSetIds, boolean removeOtherIds) {
        this.skuSetIds = skuSetIds;
        this.removeOtherIds = removeOtherIds;
    }

    public static Function create(List skuSetIds, boolean removeOtherIds) {
        return new SkuSetSyncFunction(skuSetIds, removeOtherIds);
    }

    @Override
    public Object apply(Object o) {
        final List<SkuSetsResponse.SkuSetPayload> skuSetList = (List<SkuSetsResponse.SkuSetPayload>) o;
        Logger.debug("SkuSetUnit", "[queryAndSyncToDB] getSkuSetList::size=" + skuSetList.size());

        // check all SKU sets are returned
        final Collection<String> notFound = new ArrayList<>(skuSetIds);
        for (final SkuSetsResponse.SkuSetPayload payload : skuSetList) {
            Logger.debug("SkuSetUnit", "[queryAndSyncToDB] getSkuSetList::skuSetId=" + payload.skuSetId);
            // remove drops only the first equal entry, so an ID requested twice needs two matching
            // payloads. For example, requested [a, a, b] with payloads a and b leaves [a] and
            // fails. Payload IDs that were never requested are ignored.
            notFound.remove(payload.skuSetId);
        }
        if (!notFound.isEmpty()) {
            Logger.error("SkuSetUnit", "[queryAndSyncToDB] Can't get these SKU sets=" + notFound);
            // Throwing inside the flatMap function makes the returned Single fail with this
            // exception, so the sync call below is never reached when any ID is missing.
            throw new RuntimeException("Can't get these SKU sets=" + notFound);
        }
        // toSingleDefault emits the payload list only after the sync Completable finishes; a sync
        // error fails the Single instead.
        return PanelDataCenter.SkuSetHelper.syncSkuSetsWithServer(skuSetList, removeOtherIds)
                .toSingleDefault(skuSetList);
    }
}
