/*
 * Captures TagResponse as the Gson type token that TaggingRequests hands to the response
 * converter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging;

import com.google.gson.reflect.TypeToken;

final class TagResponseTypeToken extends TypeToken<TagResponse> {
}
