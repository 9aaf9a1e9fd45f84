/*
 * Carries a shared default Gson instance, and a status field that always holds the name of the OK
 * response status.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.gson.Gsonlizable;

@Gsonlizable
public class JsonHelper {

    public static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().create();
    private final String status = com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager.ResponseStatus.OK.name();
}
