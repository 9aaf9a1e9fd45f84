/*
 * Holds the consultant's profile as one stored row, with a getter for every field and a setter for
 * every field except contactID. The separate name parts and the single name field are kept side by
 * side, and nothing here joins or checks them.
 */
package com.torderio.ap.vmo.model.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The consultant's profile from the login answer, kept in the `BCProfile` table under contactID.
 * birth_date is in epoch milliseconds.
 */
public class BCProfile extends BaseModel {

    /**
     * contactID is the only public field and has no setter, so code that builds a row must assign
     * it directly before saving.
     */
    public String contactID;

    private String consultantStatus;

    private String directSellerID;

    private String firstName;

    private String lastName;

    private String levelCode;

    private String unitID;

    private String middleName;

    private String name;

    private String gender;

    /**
     * birth_date is a primitive long, so a profile with no date holds 0, the epoch itself, and a
     * missing date can't be told apart from that instant.
     */
    private long birth_date;

    public String getContactID() {
        return contactID;
    }

    public String getConsultantStatus() {
        return consultantStatus;
    }

    public void setConsultantStatus(String consultantStatus) {
        this.consultantStatus = consultantStatus;
    }

    public String getDirectSellerID() {
        return directSellerID;
    }

    public void setDirectSellerID(String directSellerID) {
        this.directSellerID = directSellerID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(long birth_date) {
        this.birth_date = birth_date;
    }
}
