/*
 * Carries the viewer's identity, demographics and address. Every field is optional: a null one is
 * simply left out of the JSON that AbstractJsonEntity writes by reflection.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

/** The viewer, as sent with each report. */
@Keep
public class UserInfo extends AbstractJsonEntity {
    @Keep private String userId;
    @Keep private String accountId;
    @Keep private String fullName;
    @Keep private String gender;
    /**
     * An Integer, so an unknown age is null and left out rather than sent as 0.
     */
    @Keep private Integer age;
    @Keep private String ageRange;
    @Keep private String category;
    @Keep private String street;
    @Keep private String city;
    @Keep private String state;
    @Keep private String postCode;
    @Keep private String country;
    @Keep private String corp;
    @Keep private String node;

    /**
     * Fourteen positional arguments, thirteen of them String. A swapped pair still compiles and
     * lands under the wrong JSON key, so callers must keep this exact order.
     */
    @Keep
    public UserInfo(String userId, String accountId, String fullName, String gender, Integer age, String ageRange,
                    String category, String street, String city, String state, String postCode, String country,
                    String corp, String node) {
        this.userId = userId;
        this.accountId = accountId;
        this.fullName = fullName;
        this.gender = gender;
        this.age = age;
        this.ageRange = ageRange;
        this.category = category;
        this.street = street;
        this.city = city;
        this.state = state;
        this.postCode = postCode;
        this.country = country;
        this.corp = corp;
        this.node = node;
    }
}
