/*
 * Parses a JSON response body and turns its "status" string into a ResponseStatus. Subclasses read
 * jsonBody only when the status is OK. The no-argument constructor is for responses built locally:
 * it sets status OK and leaves the JSON fields null.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager.ResponseStatus;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse2 {

    protected final String rawResponse;

    protected final JSONObject jsonBody;

    protected final ResponseStatus status;

    public BaseResponse2() {
        this.rawResponse = null;
        this.jsonBody = null;
        this.status = ResponseStatus.OK;
    }

    public BaseResponse2(String response) throws JSONException {
        this.rawResponse = response;
        this.jsonBody = new JSONObject(this.rawResponse);
        String statusString = jsonBody.getString("status");
        if (statusString == null) {
            status = ResponseStatus.ERROR;
        } else {
            // Upper-casing with Locale.US maps "ok" to OK whatever the device locale is; a status
            // name not in ResponseStatus makes valueOf throw IllegalArgumentException.
            status = ResponseStatus.valueOf(statusString.toUpperCase(Locale.US));
        }
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public ResponseStatus getStatus() {
        return status;
    }
}
