/*
 * Gives BasePreferences its SharedPreferences: either the shared AsyncSharedPreferences for a file
 * name, or a supplied DatabaseSharedPreferences.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

public class PreferencesStore extends BasePreferences {
  private final SharedPreferences preferences;

  public PreferencesStore(String name) {
    // Stores built with the same name share one wrapper and its in-memory edits.
    this.preferences = AsyncSharedPreferences.open(name);
  }

  public PreferencesStore(DatabaseSharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  protected final SharedPreferences getPreferences() {
    return preferences;
  }

  @Override
  protected Object getBaseSharedPreferences() {
    return getPreferences();
  }
}
