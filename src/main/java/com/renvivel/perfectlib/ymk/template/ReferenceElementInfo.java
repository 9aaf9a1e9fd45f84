package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One reference element of a downloaded look: a row of ReferenceElementInfo. referencedIds are
 * the looks that use the element.
 */
public final class ReferenceElementInfo {

    private final String id;
    private final List<String> referencedIds;

    public ReferenceElementInfo(String id, Collection<String> referencedIds) {
        this.id = id;
        this.referencedIds = new ArrayList<>(referencedIds);
    }

    /**
     * An element referenced by a single look.
     */
    public ReferenceElementInfo(String id, String referencedId) {
        this(id, Collections.singletonList(referencedId));
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        return referencedIds;
    }

    /**
     * For log lines, for example "id=A, referencedIds=[L1, L2]".
     */
    public String describe() {
        return "id=" + id + ", referencedIds=" + referencedIds;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("ReferencedIds", StringListJson.toJson(referencedIds));
        return values;
    }
}
