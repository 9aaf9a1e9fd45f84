package com.renvivel.perfectlib.ymk.template;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson's TypeToken helper for List&lt;String&gt; generic type.
 */
final class StringListTypeToken extends TypeToken<List<String>> {

}
