package com.renvivel.common.utility;

import android.content.SharedPreferences;

/**
 * SharedPreferences kept by this library rather than by the platform (in memory with background
 * writes, or in a database).
 */
public interface PreferenceStore extends SharedPreferences {
}
