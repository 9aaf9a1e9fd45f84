package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One downloaded ID-system component: a row of IdSystemInfo. referencedIds are the looks or
 * groups that use it, and size the bytes its files take on disk.
 */
public final class IdSystemInfo {

    private final String id;
    private final List<String> referencedIds;
    private final long size;

    public IdSystemInfo(String id, Collection<String> referencedIds, long size) {
        this.id = id;
        this.referencedIds = new ArrayList<>(referencedIds);
        this.size = size;
    }

    /**
     * A record whose size is not known yet, stored as 0.
     */
    public IdSystemInfo(String id, Collection<String> referencedIds) {
        this(id, referencedIds, 0);
    }

    /**
     * A component referenced by a single look or group.
     */
    public IdSystemInfo(String id, String referencedId) {
        this(id, Collections.singletonList(referencedId));
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        return referencedIds;
    }

    public long getSize() {
        return size;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("ReferencedIds", StringListJson.toJson(referencedIds));
        values.put("Size", size);
        return values;
    }
}
