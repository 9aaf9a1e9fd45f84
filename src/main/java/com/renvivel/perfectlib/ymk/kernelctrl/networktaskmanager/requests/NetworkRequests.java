/*
 * Public entry point that assembles RequestTask builders for the network calls of this package and
 * of the sku package. Each method first checks its required argument for null, then pairs a
 * parameter supplier with the matching response converter taken from a helper class.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuTreeResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkusResponse;
import com.renvivel.perfectlib.ymk.template.TemplateLoader;

import java.util.Collection;

public final class NetworkRequests {
    public static RequestTask.Builder<GetMakeupItemListResponse> guidsRequest(Collection<String> guids, boolean mainBody) {
        // Null guids fail here with this message rather than later inside the supplier; an empty
        // collection is passed on unchanged.
        ObjectUtils.requireNonNull(guids, "guids must not be null");
        return new RequestTask.Builder<>(GuidsTaskRequests.createSupplier(guids, mainBody),
                GuidsTaskRequests.parser());
    }

    public static RequestTask.Builder<SkusResponse> skusRequest(Collection<String> guids) {
        ObjectUtils.requireNonNull(guids, "guids must not be null");
        return new RequestTask.Builder<>(SkuRequests.createSkusByGuidsRequest(guids),
                SkuRequests.getSkusResponseParser());
    }

    /**
     * Only type is checked; subType goes to createSkuTreeRequest unchecked and may be null.
     */
    public static RequestTask.Builder<SkuTreeResponse> skuTreeRequest(String type, String subType) {
        ObjectUtils.requireNonNull(type, "type must not be null");
        return new RequestTask.Builder<>(SkuRequests.createSkuTreeRequest(type, subType), SkuRequests.getSkuTreeParser());
    }

    /**
     * The domain becomes the prefix of the init URL, so null is rejected here before string
     * concatenation could turn it into the text "null".
     */
    public static RequestTask.Builder<GetDomainResponse> domainRequest(String domain) {
        ObjectUtils.requireNonNull(domain, "domain must not be null");
        return new RequestTask.Builder<>(InitRequests.createSupplier(domain), InitRequests.parser());
    }

    public static RequestTask.Builder<TemplateLoader.TemplateComponent> idsRequest(Collection<String> ids) {
        // Ids are later joined by RequestUtils inside the supplier, so a null collection is
        // stopped at this point.
        ObjectUtils.requireNonNull(ids, "ids must not be null");
        return new RequestTask.Builder<>(IdsRequestFactory.createSupplier(ids), IdsRequestFactory.parser());
    }
}
