/*
 * Holds one reminder as Gson reads it from JSON. Each field is bound to its JSON key by
 * SerializedName, and alertTime is converted to a long by a custom adapter. The public no-argument
 * constructor lets Gson create instances. Only username can be changed after parsing; every other
 * field is read-only.
 */
package com.dalrera.labox.reminder.task.pojo;

import androidx.annotation.Keep;

import com.dalrera.labox.data.network.GsonReminderAlertTimeAdapter;
import com.dalrera.labox.guide.model.CustomFields;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class Reminders {

	@Keep
    @SerializedName("alertBody") private String alertBody;
	@Keep
    @JsonAdapter(GsonReminderAlertTimeAdapter.class)
    @SerializedName("alertTime") private long alertTime;
	@Keep
    @SerializedName("alertTitle") private String alertTitle;
	@Keep
    @SerializedName("username") private String username;
	@Keep
    @SerializedName("reminderId") private String reminderId;
	@Keep
    @SerializedName("customFields") private CustomFields customFields;

	@Keep
    public Reminders() {
	}

	@Keep
    public String getUsername() {
		return username;
	}

	@Keep
    public void setUsername(String username) {
		this.username = username;
	}

	@Keep
    public long getAlertTime() {
		return alertTime;
	}

	@Keep
    public String getReminderId() {
		return reminderId;
	}

	@Keep
    public String getAlertBody() {
		return alertBody;
	}

	@Keep
    public String getAlertTitle(){ return alertTitle; }

	@Keep
    public CustomFields getCustomFields() {
		return customFields;
	}
}
