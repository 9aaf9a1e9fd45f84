package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.google.common.base.Joiner;

import java.util.Collection;

/**
 * Helpers shared by the request suppliers.
 */
public final class RequestUtils {

    /**
     * All guids in one parameter value, comma separated: ["a", "b"] gives "a,b".
     */
    public static String joinGuids(Collection guids) {
        return Joiner.on(',').join(guids);
    }

    private RequestUtils() {
    }
}
