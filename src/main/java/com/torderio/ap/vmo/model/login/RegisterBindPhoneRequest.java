/*
 * Carries a device ID, a mobile number, a verification code, both refresh and access tokens, and
 * the four identity fields shared with the other login requests. Every field is a plain property
 * with a getter and setter, and none is required or validated here.
 */
package com.torderio.ap.vmo.model.login;

public class RegisterBindPhoneRequest {
    private String deviceID;
    /**
     * Kept separate from _PhoneNumber below; nothing here copies one into the other or checks that
     * they match.
     */
    private String mobile;
    private String verificationCode;
    private String refresh_token;
    private String access_token;
    /**
     * An int, so it reads 0 when unset.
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

}
