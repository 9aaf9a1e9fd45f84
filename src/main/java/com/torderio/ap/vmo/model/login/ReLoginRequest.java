/*
 * Pairs the device id with the refresh token; both are set through setters and never read back
 * here.
 */
package com.torderio.ap.vmo.model.login;

/**
 * Body of POST v1/relogin and v1/token/refresh.
 */
public class ReLoginRequest {

    private String deviceID;

    private String refreshToken;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
