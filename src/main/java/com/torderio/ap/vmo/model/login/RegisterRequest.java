package com.torderio.ap.vmo.model.login;

/**
 * Body of the register and reset-password calls, with the tokens from the verification-code check.
 */
public class RegisterRequest {

    private String mobile;

    private String password;

    private String access_token;

    private String refresh_token;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
