/*
 * Holds a device ID, a mobile number, a reset flag and a free-form type string behind plain
 * getters and setters.
 */
package com.torderio.ap.vmo.model.login;

public class SendVerifyRequest {

    private String deviceID;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * A primitive, so it is false when never set.
     */
    private boolean reset;

    /**
     * Free text; nothing here limits it to particular values.
     */
    private String type;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

  
}
