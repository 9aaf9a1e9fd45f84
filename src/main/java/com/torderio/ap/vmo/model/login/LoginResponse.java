package com.torderio.ap.vmo.model.login;

import com.torderio.ap.vmo.model.user.BCProfile;
import com.torderio.ap.vmo.model.user.ProfileBean;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Answer of the login, register and bind calls, and the stored login of the `LoginResponse`
 * table. The profiles are kept in their own tables and linked by profile_id and bcprofile_id.
 */
public class LoginResponse extends BaseModel {

    public int id;

    private String access_token;

    private String refresh_token;

    /**
     * Device time in ms when access_token was received; not part of the server's answer.
     */
    private long access_token_update_time;

    private ProfileBean profile;

    private BCProfile bcProfile;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getAccess_token_update_time() {
        return access_token_update_time;
    }

    public void setAccess_token_update_time(long access_token_update_time) {
        this.access_token_update_time = access_token_update_time;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public BCProfile getBcProfile() {
        return bcProfile;
    }

    public void setBcProfile(BCProfile bcProfile) {
        this.bcProfile = bcProfile;
    }
}
