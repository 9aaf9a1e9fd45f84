/*
 * Supplies one shared Gson whose only custom rule is how a MakeupConverter color item is read;
 * MakeupInfo uses it to parse its zipInfo string, and every other type goes through Gson's default
 * reflection.
 */
package com.renvivel.perfectlib.ymk.database.ymk.makeup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class ReferenceElementGson
{
    private static final ReferenceElementGson.AttrTextAdapter ADAPTER = new ReferenceElementGson.AttrTextAdapter();

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(MakeupConverter.MakeupConfig.Preset.Effect.ColorSet.ColorItem.class, ADAPTER)
            .create();

    static class AttrTextAdapter implements JsonDeserializer<MakeupConverter.MakeupConfig.Preset.Effect.ColorSet.ColorItem>
    {

        @Override
        public MakeupConverter.MakeupConfig.Preset.Effect.ColorSet.ColorItem deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context)
        {
            return parseAttrText(json, typeOfT, context);
        }

        /**
         * Accepts two shapes: a bare primitive such as "abc" becomes a ColorItem of ("", "abc"),
         * while an object reads attr_guid and inner_text, each "" when absent, so
         * {"attr_guid":"g1"} gives ("g1", ""). An array input makes getAsJsonObject throw.
         */
        public MakeupConverter.MakeupConfig.Preset.Effect.ColorSet.ColorItem parseAttrText(JsonElement json, Type type, JsonDeserializationContext context)
        {
            if (json.isJsonPrimitive())
            {
                return new MakeupConverter.MakeupConfig.Preset.Effect.ColorSet.ColorItem("", json.getAsString());
            }
            else
            {
                final JsonObject jsonObject = json.getAsJsonObject();
                final String guid = jsonObject.has("attr_guid") ? jsonObject.get("attr_guid").getAsString() : "";
                final String resourceId = jsonObject.has("inner_text") ? jsonObject.get("inner_text").getAsString() : "";
                return new MakeupConverter.MakeupConfig.Preset.Effect.ColorSet.ColorItem(guid, resourceId);
            }
        }
    }

}
