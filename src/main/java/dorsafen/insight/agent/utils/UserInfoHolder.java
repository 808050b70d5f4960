/*
 * Keeps a set of viewer profile values and turns them into one flat JSON object keyed by field
 * name, so the insight agent can log them. Callers fill values through the setters, then read them
 * back or serialize them from any thread.
 */
package dorsafen.insight.agent.utils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable description of the viewer that the insight agent reports. Strings start empty and the
 * age at 0; every accessor is synchronized so toJSON sees one state.
 */
@Keep
public class UserInfoHolder implements IJSONSerializable {
    private String mUserId = "";
    private String mAccountId = "";
    private String mFullName = "";
    private String mGender = "";
    /**
     * The only numeric field; toJSON writes it as a JSON number, so the default shows as 0 rather
     * than an empty string.
     */
    private int mAge;
    private String mAgeRange = "";
    private String mCategory = "";
    private String mStreet = "";
    private String mCity = "";
    private String mState = "";
    private String mPostcode = "";
    private String mCountry = "";
    private String mCorp = "";
    private String mNode = "";

    public synchronized String getUserId() { return mUserId; }
    /**
     * A null argument is stored as is; toJSON then leaves the userId key out entirely, because
     * JSONObject.put with a null value removes the key instead of writing it.
     */
    public synchronized void setUserId(String userId) { mUserId = userId; }
    public synchronized String getAccountId() { return mAccountId; }
    public synchronized void setAccountId(String accountId) { mAccountId = accountId; }
    public synchronized String getFullName() { return mFullName; }
    public synchronized void setFullName(String fullName) { mFullName = fullName; }
    public synchronized String getGender() { return mGender; }
    public synchronized int getAge() { return mAge; }
    public synchronized String getAgeRange() { return mAgeRange; }
    public synchronized String getCategory() { return mCategory; }
    public synchronized String getStreet() { return mStreet; }
    public synchronized String getCity() { return mCity; }
    public synchronized String getState() { return mState; }
    public synchronized String getPostcode() { return mPostcode; }
    public synchronized String getCountry() { return mCountry; }
    public synchronized String getCorp() { return mCorp; }
    public synchronized String getNode() { return mNode; }

    @Override
    public synchronized JSONObject toJSON() {
        JSONObject data = new JSONObject();
        // put throws only for a null key or a non-finite number; every key here is a literal and
        // mAge is an int, so the returned object holds every key whose value isn't null.
        try {
            data.put("userId", mUserId);
            data.put("accountId", mAccountId);
            data.put("fullName", mFullName);
            data.put("gender", mGender);
            data.put("age", mAge);
            data.put("ageRange", mAgeRange);
            data.put("category", mCategory);
            data.put("street", mStreet);
            data.put("city", mCity);
            data.put("state", mState);
            data.put("postcode", mPostcode);
            data.put("country", mCountry);
            data.put("corp", mCorp);
            data.put("node", mNode);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
