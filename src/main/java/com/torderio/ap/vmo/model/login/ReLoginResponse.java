package com.torderio.ap.vmo.model.login;

import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.model.user.ProfileBean;

/**
 * Answer of v1/relogin and v1/token/refresh: a new access token and the current profiles.
 */
public class ReLoginResponse {

    private String access_token;

    private ProfileBean profile;

    private BCProfile bcProfile;

    public String getAccess_token() {
        return access_token;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public BCProfile getBcProfile() {
        return bcProfile;
    }
}
