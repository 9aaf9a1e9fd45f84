/*
 * Captures the generic Set<String> type so Gson can read and write string sets.
 */
package com.renvivel.common.utility;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

final class StringSetTypeToken extends TypeToken<Set<String>> {
}
