package com.torderio.ap.vmo.model.device;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Answer of the device registration, kept in the `UpdateDeviceIdResponse` table while it names an
 * update. clientStatus tells whether this app version must or may be updated; updateUrl is where
 * the new version is.
 */
public class UpdateDeviceIdResponse extends BaseModel {

    public int id;

    private String deviceID;

    public EnvironmentBean environment;

    private String message;

    private String updateUrl;

    private String errorCode;

    private String clientStatus;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public EnvironmentBean getEnvironment() {
        return environment;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
    }
}
