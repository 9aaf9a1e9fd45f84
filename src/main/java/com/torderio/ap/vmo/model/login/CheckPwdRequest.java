/*
 * Mutable holder for a password check: a password, a device ID, an access token and four caller
 * identity fields (contact, customer, phone number, WeChat union ID). Each field has a plain
 * getter and setter, with no validation or derived state.
 */
package com.torderio.ap.vmo.model.login;

public class CheckPwdRequest {
    private String password;
    private String deviceID;
    /**
     * This is a primitive int, so an unset contact ID reads as 0 rather than null, unlike the
     * String identity fields below.
     */
    private int _ContactId;
    private String _CustomerId;
    private String _PhoneNumber;
    private String _WeChatUnionId;
    private String access_token;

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
