package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.java7.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FlurryEvent {
  private final String name;
  private final String version;
  Map<String, String> params;
  private final int count;

  /**
   * @deprecated Use {@link #FlurryEvent(String, String)} instead.
   */
  @Deprecated
  public FlurryEvent(final String name) {
    // This leaves the version null, so buildBaseParams throws for any event built this way.
    this(name, null);
  }

  /**
   * Constructor for derived class.
   *
   * @param name Flurry event name, cannot be {@code null}.
   * @param version Version of parameters, or {@code null}.
   */
  public FlurryEvent(final String name, final String version) {
    this.name = name;
    this.version = version;
    this.count = 1;
  }

  String getName() {
    return name;
  }

  /**
   * @return Event parameters, or {@code null}.
   */
  Map<String, String> getParams() {
    return params;
  }

  /**
   * @param params Event parameters, {@code null} entry will be dropped.
   */
  protected void setParams(final Map<String, String> params) {
    // A null map leaves any params already set unchanged.
    if (params == null) {
      return;
    }
    // Null-valued keys are collected first and removed after the loop, because removing during the
    // entry iteration would break it. The caller's map is modified in place.
    final Collection<String> removeList = new ArrayList<String>();
    for (final Map.Entry<String, String> entry : params.entrySet()) {
      final String key = entry.getKey();
      final String value = entry.getValue();
      if (value == null) {
        removeList.add(key);
      }
    }

    for (final String key : removeList) {
      params.remove(key);
    }

    // An empty map is stored as null, which is what getParams promises.
    if (params.isEmpty()) {
      this.params = null;
    } else {
      this.params = params;
    }
  }

  public int getCount() {
    return count;
  }

  final Map<String, String> buildBaseParams() {
    final Map<String, String> params = new HashMap<String, String>();
    // The version must be non-null, so events from the one-argument constructor fail here.
    params.put("ver", ObjectUtils.requireNonNull(version, "mVersion can't be null"));
    return params;
  }

  public final void send() {
    CLFlurryAgentHelper.record(this);
  }
}
