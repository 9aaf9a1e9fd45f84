/*
 * Pairs a new InitRequestSupplier for the domain with the shared InitResponseParser, which yields
 * a GetDomainResponse, for use by NetworkRequests.domainRequest.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.network.ResultProvider;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;

final class InitRequests {
    static ResultProvider createSupplier(String domain) {
        return InitRequestSupplier.create(domain);
    }

    static ResponseConverter<GetDomainResponse> parser() {
        return InitResponseParser.instance();
    }
}
