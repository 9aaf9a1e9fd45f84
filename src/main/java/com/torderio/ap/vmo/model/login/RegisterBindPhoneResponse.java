package com.torderio.ap.vmo.model.login;

/**
 * Answer of a verification-code check: the tokens the following register, reset or bind call
 * carries.
 */
public class RegisterBindPhoneResponse {

    private String access_token;

    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
