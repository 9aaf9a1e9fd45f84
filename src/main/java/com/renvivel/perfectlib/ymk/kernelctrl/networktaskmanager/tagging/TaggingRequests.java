/*
 * Public entry point for tagging requests: createRequest joins a TaggingRequestBuilder, which
 * supplies the parameters, with a Gson converter that parses the reply into TagResponse. It
 * returns the RequestTask builder for the caller to finish.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.ResponseConverter.GsonResponseConverter;
import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

public final class TaggingRequests {
    public static RequestTask.Builder<TagResponse> createRequest(QueryType type, String query) {
        // Rejects a null type when the request is created rather than later, when get() builds the
        // parameters.
        ObjectUtils.requireNonNull(type);
        return new RequestTask.Builder<TagResponse>(
                TaggingRequestBuilder.create(type, query),
                new GsonResponseConverter<>(JsonHelper.GSON, new TagResponseTypeToken()));
    }

    public enum QueryType {
        SKU("sku"),

        LOOK("look");

        /**
         * Sent verbatim as the "type" request parameter.
         */
        final String label;

        QueryType(String label) {
            this.label = label;
        }
    }
}
