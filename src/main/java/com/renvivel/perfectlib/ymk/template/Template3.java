package com.renvivel.perfectlib.ymk.template;

import org.json.JSONObject;

/**
 * The JSON a multi-language text starts from before its languages are added: an empty object.
 */
final class Template3 {

    JSONObject toJsonObject() {
        return new JSONObject();
    }
}
