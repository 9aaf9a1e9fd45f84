/*
 * Holds one user's profile as plain fields, each with a getter and a setter, except userId, which
 * has only a getter and is written through its public field. Extending DBFlow's BaseModel gives
 * the bean that library's save, update, delete and exists calls, so one object both carries the
 * parsed answer and is stored as a row. No accessor checks or converts its value: what a caller
 * sets is exactly what is stored and read back.
 */
package com.torderio.ap.vmo.model.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The user's profile from the login and profile answers, kept in the `ProfileBean` table under
 * userId. Dates are epoch milliseconds; gender is "M" or "F".
 */
public class ProfileBean extends BaseModel {

    /**
     * userId has no setter, so it can only be assigned directly, and getUserId returns null until
     * that happens; as the row key it should be set before the bean is saved.
     */
    public String userId;

    private String customerId;

    /**
     * Like hasPassword and defaultFollowee, admin reads false until it is set, so an unset flag
     * cannot be told apart from a real false.
     */
    private boolean admin;

    private String avatarUrl;

    private long contactId;

    private String createdBy;

    /**
     * createdDate, updatedDate and birthDay hold 0 until set; read as epoch milliseconds, 0 is the
     * start of 1970 UTC, so a profile without a birthday would be formatted as 1 January 1970
     * unless 0 is handled as missing.
     */
    private long createdDate;

    private boolean defaultFollowee;

    private String directSellerId;

    /**
     * Stored exactly as given; nothing in this class compares it with the current time.
     */
    private long expiration;

    private String firstName;

    private boolean hasPassword;

    private String lastName;

    private String nickname;

    private String phoneNumber;

    /**
     * The three region fields are ints that default to 0, so a region with code 0 looks the same
     * as an unset one.
     */
    private int regionCity;

    private int regionCounty;

    private int regionProvince;

    private String specialDescription;

    private String specialTitleId;

    /**
     * status and userType are raw ints, and their setters accept any value without a range check.
     */
    private int status;

    private String unionId;

    private String unitId;

    private String updatedBy;

    private long updatedDate;

    private int userType;

    private String middleName;

    private long birthDay;

    private String gender;

    public String getUserId() {
        return userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The boolean accessors use the get prefix rather than is, so callers read this flag with
     * getAdmin(), and the others with getHasPassword() and getDefaultFollowee().
     */
    public boolean getAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public boolean getDefaultFollowee() {
        return defaultFollowee;
    }

    public void setDefaultFollowee(boolean defaultFollowee) {
        this.defaultFollowee = defaultFollowee;
    }

    public String getDirectSellerId() {
        return directSellerId;
    }

    public void setDirectSellerId(String directSellerId) {
        this.directSellerId = directSellerId;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getRegionCity() {
        return regionCity;
    }

    public void setRegionCity(int regionCity) {
        this.regionCity = regionCity;
    }

    public int getRegionCounty() {
        return regionCounty;
    }

    public void setRegionCounty(int regionCounty) {
        this.regionCounty = regionCounty;
    }

    public int getRegionProvince() {
        return regionProvince;
    }

    public void setRegionProvince(int regionProvince) {
        this.regionProvince = regionProvince;
    }

    public String getSpecialDescription() {
        return specialDescription;
    }

    public void setSpecialDescription(String specialDescription) {
        this.specialDescription = specialDescription;
    }

    public String getSpecialTitleId() {
        return specialTitleId;
    }

    public void setSpecialTitleId(String specialTitleId) {
        this.specialTitleId = specialTitleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The setter does not check its argument, so any string other than M or F, including null, is
     * stored as given.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
}
