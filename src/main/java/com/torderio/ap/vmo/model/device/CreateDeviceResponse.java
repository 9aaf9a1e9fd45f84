package com.torderio.ap.vmo.model.device;

/**
 * Answer of POST v1/device: the new device id, and the update information for this app version.
 */
public class CreateDeviceResponse {

    private String deviceID;

    private EnvironmentBean environment;

    private String message;

    private String updateUrl;

    private String errorCode;

    private String clientStatus;

    public String getDeviceID() {
        return deviceID;
    }

    public EnvironmentBean getEnvironment() {
        return environment;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getClientStatus() {
        return clientStatus;
    }
}
