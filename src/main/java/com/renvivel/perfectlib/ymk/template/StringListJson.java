/*
 * Converts string lists to and from Gson JSON text, and moves strings in and out of org.json
 * JSONArrays. The Gson instance and the List<String> Type are built once and shared by toJson and
 * fromJson.
 */
package com.renvivel.perfectlib.ymk.template;

import android.text.TextUtils;

import com.renvivel.common.guava.predicate.StringPredicates;
import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Helper class to processing String List JSON
 *
 * @see StringListTypeToken
 */
public final class StringListJson {

    private static final Gson GSON = new GsonBuilder().create();
    private static final Type STRING_LIST_TYPE = new StringListTypeToken().getType();

    public static String toJson(List<String> stringList) {
        // Empty strings are removed before encoding, so ["a", "", "b"] becomes ["a","b"].
        return GSON.toJson(FluentIterable.from(stringList).filter(StringPredicates.notEmpty()).toList(), STRING_LIST_TYPE);
    }

    /**
     * A null or empty value gives an empty array; otherwise the array has exactly one element.
     */
    public static JSONArray toJsonArray(String value){

        JSONArray result = new JSONArray();
        if(!TextUtils.isEmpty(value)){
            result.put(value);
        }
        return result;
    }

    public static String firstString(JSONArray jsonArray){
        if(jsonArray == null){
            return "";
        }
        // optString gives "" when index 0 is missing, so an empty array yields "" just as null
        // does.
        String firstString = jsonArray.optString(0);
        return TextUtils.isEmpty(firstString) ? "" : firstString;
    }

    public static List<String> fromJson(String json) {
        // Null or empty text returns an immutable empty list without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        final List<String> list = GSON.fromJson(json, STRING_LIST_TYPE);
        // Gson can return null, for example for the text "null", so that case maps to an empty
        // list. Otherwise the result is an immutable list with empty strings filtered out.
        return list == null ? Collections.<String>emptyList() : FluentIterable.from(list).filter(StringPredicates.notEmpty()).toList();
    }

    /**
     * Unlike fromJson, this returns a mutable ArrayList for a non-null array; empty entries are
     * skipped, so ["x","",1] gives ["x","1"].
     */
    public static List<String> toStringList(JSONArray jsonArray){
        if(jsonArray == null){
            return Collections.emptyList();
        }
        final List<String> result = new ArrayList<>();
        final int length = jsonArray.length();
        for(int i = 0 ; i < length ; i++){
            final String value = jsonArray.optString(i);
            if(!TextUtils.isEmpty(value)){
                result.add(value);
            }
        }
        return result;
    }

}
