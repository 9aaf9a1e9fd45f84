/*
 * Supplies both halves of an ids request to NetworkRequests.idsRequest: a new IdsRequestSupplier
 * for the given ids, and the shared TemplateParser, which loads the body as a template component.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.network.ResultProvider;
import com.renvivel.perfectlib.ymk.template.TemplateLoader;

import java.util.Collection;

public final class IdsRequestFactory {
    static ResultProvider createSupplier(Collection<String> guids) {
        return IdsRequestSupplier.create(guids);
    }

    static ResponseConverter<TemplateLoader.TemplateComponent> parser() {
        return TemplateParser.instance();
    }
}
