/*
 * Gson TypeToken subclass that captures LookResponse as the target type for the look list
 * converter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look;

import com.google.gson.reflect.TypeToken;

final class LookTypeToken extends TypeToken<LookResponse> {
}
