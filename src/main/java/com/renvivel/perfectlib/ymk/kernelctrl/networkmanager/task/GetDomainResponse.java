/*
 * Holds the testbed, production and HE server domains that NetworkManager.updateDomains stores.
 * The JSON constructor reads them only when the status is OK and leaves them null otherwise. The
 * boolean constructor supplies built-in defaults without a network call, and its status is OK from
 * the base no-argument constructor.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager.ResponseStatus;

import org.json.JSONException;

public class GetDomainResponse extends BaseResponse2 {
    private final String testbedDomain;

    private final String productionDomain;

    private final String heServerDomain;

    public GetDomainResponse(String response) throws JSONException {
        super(response);
        if (status != ResponseStatus.OK) {
            testbedDomain = null;
            productionDomain = null;
            heServerDomain = null;
            return;
        }
        // Any of the three keys missing from an OK body throws JSONException out of the
        // constructor.
        testbedDomain = jsonBody.getString("testbeddomain");
        productionDomain = jsonBody.getString("productiondomain");
        heServerDomain = jsonBody.getString("heServerDomain");
    }

    public GetDomainResponse(boolean bTestBed) {
        if (bTestBed) {
            testbedDomain = "https://apptest.cn-api.example";
            productionDomain = "https://app-api.cn-api.example";
        } else {
            testbedDomain = "https://apptest.global-api.example";
            productionDomain = "https://app-api-01.global-api.example";
        }
        // The HE domain is the same for both choices and is a bare host without a scheme.
        heServerDomain = "cdn.global-api.example";
    }

    public String getTestbedDomain() {
        return testbedDomain;
    }

    public String getProductionDomain() {
        return productionDomain;
    }

    public String getHeServerDomain(){
        return heServerDomain;
    }
}
