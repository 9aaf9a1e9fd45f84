package com.torderio.ap.vmo.model;

/**
 * Body of PUT v1/user. gender is "M" or "F"; birthDay is in epoch milliseconds.
 */
public class UserInfoModifyRequest {

    private String nickname;

    private String gender;

    private long birthDay;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }
}
