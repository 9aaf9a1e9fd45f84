package com.torderio.ap.vmo.model.device;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The device id the server registered for this install, kept as the single row of the `Device`
 * table.
 */
public class Device extends BaseModel {

    public int id;

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
