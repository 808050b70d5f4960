/*
 * Gson model for one cast or crew entry: names, role, character, gender, birth and death details,
 * and two Integer ids. All values are held as raw strings or boxed numbers, with no parsing or
 * checks. Getters and setters only move values in and out, and toString builds a one-line summary
 * for logs.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class CastingResponseEntity {

    /**
     * Constructor.
     */
    @Keep
    public CastingResponseEntity() {
    }

    /**
     * Kept as the raw JSON string. No date format is enforced here, so callers that parse it must
     * handle any format, and null.
     */
    @SuppressWarnings("unused")
    @SerializedName("birthDate")
    @Keep
    private String birthDate;
    @SuppressWarnings("unused")
    @SerializedName("type")
    @Keep
    private String type;
    /**
     * A boxed Integer rather than an int, so a missing or null id stays null instead of becoming
     * 0. Unboxing it without a null check throws NullPointerException.
     */
    @SuppressWarnings("unused")
    @SerializedName("id")
    @Keep
    private Integer id;
    @SuppressWarnings("unused")
    @SerializedName("middleName")
    @Keep
    private String middleName;
    /**
     * Handled the same way as birthDate: a raw string, null when the JSON omits the key or sends
     * null.
     */
    @SuppressWarnings("unused")
    @SerializedName("deathDate")
    @Keep
    private String deathDate;
    @SuppressWarnings("unused")
    @SerializedName("characterName")
    @Keep
    private String characterName;
    @SuppressWarnings("unused")
    @SerializedName("gender")
    @Keep
    private String gender;
    @SuppressWarnings("unused")
    @SerializedName("role")
    @Keep
    private String role;
    @SuppressWarnings("unused")
    @SerializedName("lastName")
    @Keep
    private String lastName;
    @SuppressWarnings("unused")
    @SerializedName("firstName")
    @Keep
    private String firstName;
    @SuppressWarnings("unused")
    @SerializedName("birthPlace")
    @Keep
    private String birthPlace;
    /**
     * Boxed like id, so an absent value shows up as null.
     */
    @SuppressWarnings("unused")
    @SerializedName("programID")
    @Keep
    private Integer programID;

    @Keep
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Setters store the reference exactly as given, with no trimming or validation.
     */
    @Keep
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getType() {
        return type;
    }

    @Keep
    public void setType(String type) {
        this.type = type;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getId() {
        return id;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setId(Integer id) {
        this.id = id;
    }

    @Keep
    public String getMiddleName() {
        return middleName;
    }

    @Keep
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getDeathDate() {
        return deathDate;
    }

    @Keep
    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getCharacterName() {
        return characterName;
    }

    @Keep
    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getGender() {
        return gender;
    }

    @Keep
    public void setGender(String gender) {
        this.gender = gender;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getRole() {
        return role;
    }

    @Keep
    public void setRole(String role) {
        this.role = role;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getLastName() {
        return lastName;
    }

    @Keep
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getFirstName() {
        return firstName;
    }

    @Keep
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getBirthPlace() {
        return birthPlace;
    }

    @Keep
    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getProgramID() {
        return programID;
    }

    @Keep
    public void setProgramID(Integer programID) {
        this.programID = programID;
    }

    @SuppressWarnings("unused")
    @Override
    @Keep
    public String toString() {
        // Leaves out gender, deathDate and programID, so a logged entry does not show them.
        return "CastingResponseEntity [" +
                "id = " + id +
                ", firstName = " + firstName +
                ", lastName = " + lastName +
                ", middleName = " + middleName +
                ", characterName = " + characterName +
                ", role = " + role +
                ", type = " + type +
                ", birthPlace = " + birthPlace +
                ", birthDate = " + birthDate +
                "]";
    }
}
