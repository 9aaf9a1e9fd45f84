/*
 * Gson-mapped look list response holding a message digest and a list of items, each with a guid
 * and a last-modified time; the no-argument constructors set the defaults that stay in place when
 * a field is absent from the JSON.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class LookResponse extends JsonHelper {
    @SerializedName(value = "messagedigest")
    private final String messageDigest;
    private final List<LookItem> lookList;

    public LookResponse() {
        messageDigest = "";
        lookList = Collections.emptyList();
    }

    public String getMessageDigest() {
        return ValueUtils.normalizeString(messageDigest);
    }

    public List<LookItem> getLookList() {
        // The JSON can set lookList to null explicitly, so that case falls back to an empty list;
        // otherwise callers get a read-only view of the stored list.
        return lookList != null ? Collections.unmodifiableList(lookList) : Collections.<LookItem>emptyList();
    }

    @Gsonlizable
    public static final class LookItem {
        public final String guid;
        public final long lastModified;

        LookItem() {
            guid = "";
            lastModified = 0L;
        }
    }
}
