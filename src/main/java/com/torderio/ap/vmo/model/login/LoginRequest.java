package com.torderio.ap.vmo.model.login;

/**
 * Body of POST v1/login. loginType is one of PhoneNumber, SellerID, VerifyCode or Wechat; for
 * Wechat the auth code goes in loginName and no password is sent.
 */
public class LoginRequest {

    private String deviceID;

    private String loginType;

    private String loginName;

    private String password;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
