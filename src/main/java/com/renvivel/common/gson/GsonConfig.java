/*
 * Provides two shared Gson instances: a plain one, and one whose String serializer writes null and
 * empty strings as JSON null.
 */
package com.renvivel.common.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonConfig {
	static class NullableStringSerializer implements JsonSerializer<String> {

		@Override
		public JsonElement serialize(final String src, final Type typeOfSrc, final JsonSerializationContext context) {
			// Returning null makes Gson write a JSON null, and because serializeNulls is not
			// enabled on this builder, an empty-string field is left out of the object.
			return (src == null) || src.isEmpty() ? null : new JsonPrimitive(src);
		}
	}

	private static final NullableStringSerializer stringSerializer = new NullableStringSerializer();

	public static final Gson defaultGson = new GsonBuilder().create();
	public static final Gson stringGson = new GsonBuilder().registerTypeAdapter(String.class, stringSerializer).create();
}
