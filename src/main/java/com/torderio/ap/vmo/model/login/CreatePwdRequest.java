/*
 * Carries the data for creating a password: a device ID, the new password, an access token and the
 * same four identity fields as the other login requests. The values sit in plain fields behind
 * getters and setters that neither check nor transform them.
 */
package com.torderio.ap.vmo.model.login;

public class CreatePwdRequest {

    private String deviceID;
    private String password;
    private String access_token;
    /**
     * Reads 0 when never set, since it is an int, while the other identity fields read null.
     */
    private int _ContactId;
    private String _CustomerId;
    private String _PhoneNumber;
    private String _WeChatUnionId;

    public int get_ContactId() {
        return _ContactId;
    }

    public void set_ContactId(int _ContactId) {
        this._ContactId = _ContactId;
    }

    public String get_CustomerId() {
        return _CustomerId;
    }

    public void set_CustomerId(String _CustomerId) {
        this._CustomerId = _CustomerId;
    }

    public String get_PhoneNumber() {
        return _PhoneNumber;
    }

    public void set_PhoneNumber(String _PhoneNumber) {
        this._PhoneNumber = _PhoneNumber;
    }

    public String get_WeChatUnionId() {
        return _WeChatUnionId;
    }

    public void set_WeChatUnionId(String _WeChatUnionId) {
        this._WeChatUnionId = _WeChatUnionId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


}
