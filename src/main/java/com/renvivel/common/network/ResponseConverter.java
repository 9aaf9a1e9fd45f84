/*
 * Turns a response body string into a result object; the Gson implementation resolves the target
 * type once from a TypeToken at construction and parses each string with that Gson instance.
 */
package com.renvivel.common.network;

import com.renvivel.common.java7.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public interface ResponseConverter<Result> {

  Result convert(String response);

  final class GsonResponseConverter<Result> implements ResponseConverter<Result> {

    private final Gson gson;
    private final Type type;

    public GsonResponseConverter(final Gson gson, final TypeToken<Result> typeToken) {
      this.gson = ObjectUtils.requireNonNull(gson);
      this.type = ObjectUtils.requireNonNull(typeToken).getType();
    }

    @Override
    public Result convert(final String response) {
      return gson.fromJson(response, type);
    }
  }
}
