/*
 * Pairs one id with the ids it references and turns them into ContentValues for a database row.
 * The referenced ids are stored as a single string built by StringListJson.toJson.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class IdReferences {

  private final String id;
  private final List<String> referencedIds;

  public IdReferences(String id, String referencedId) {
    this(id, Collections.singletonList(referencedId));
  }

  public IdReferences(String id, Collection<String> referencedIds) {
    this.id = id;
    // A null collection becomes an empty list. Any other collection is copied into an immutable
    // list, so later changes by the caller don't show here. ImmutableList.copyOf throws
    // NullPointerException on a null element, which includes a null passed to the one-id
    // constructor.
    this.referencedIds = referencedIds != null ? com.google.common.collect.ImmutableList.copyOf(referencedIds) : Collections.<String>emptyList();
  }

  public String getId() {
    return id;
  }

  public List<String> getReferencedIds() {
    return referencedIds;
  }

  public ContentValues toContentValues() {
    ContentValues contentValues = new ContentValues();
    // The column keys are "Id" and "ReferencedIds".
    contentValues.put("Id", id);
    contentValues.put("ReferencedIds", StringListJson.toJson(referencedIds));
    return contentValues;
  }
}
