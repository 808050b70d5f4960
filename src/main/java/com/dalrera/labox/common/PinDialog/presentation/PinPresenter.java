/*
 * Stores a PIN and a lockout policy in a brand-specific SecurePreference and checks entered PINs
 * against them, answering through view callbacks rather than return values. authenticate counts
 * failures under NOOFTRIESATTEMPTED and, on reaching MAXREATTEMPT, writes BLOCKED and
 * WAITSTARTTIME; checkPinBlockedStatus later reads those to report minutes left or to lift the
 * block. setPinConfig must have stored MAXREATTEMPT and WAITDURATION before a failed authenticate
 * or a blocked check, because both are parsed with no null handling and a missing value throws.
 */
package com.dalrera.labox.common.PinDialog.presentation;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;

import java.lang.ref.WeakReference;

@Keep
public class PinPresenter implements PinContract.Presenter
{
	@Keep
	private SecurePreference preference;
	@Keep
	private static final String PREFERENCENAME = "PINPREFERENCE" + BrandsUtils.currentBrand;
	@Keep
	private PinContract.view view;
	@Keep
	private WeakReference mContext;

	@Keep
	public PinPresenter(Context context, PinContract.view view)
	{
		preference = new SecurePreference(context, PREFERENCENAME);
		this.view = view;
		mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
	}

	@Keep
	public String getPin()
	{
		return preference.getString("PIN");
	}

	@Override
	@Keep
	public boolean isPinEnabled()
	{
		// Any stored value under PIN counts as enabled, and nothing in this class removes it.
		return preference.getString("PIN") != null;
	}


	@Override
	@Keep
	public boolean checkPinBlockedStatus()
	{
		String blocked = preference.getString("BLOCKED");

		if(blocked != null)
		{
			// Only the stored value 1 means blocked; after a block is lifted it is set back to 0.
			if(Integer.valueOf(blocked) == 1)
			{
				long currentTime = Utils.getCurrentDateInEpoc();
				String waitStartTime = preference.getString("WAITSTARTTIME");
				// Milliseconds still to wait are the configured wait minus the time since the
				// block began. With a 5-minute wait (300000) and 130000 elapsed, 170000 remain,
				// and ceil(170000 / 60000) reports 3 minutes.
				long diffTime = Long.parseLong(preference.getString("WAITDURATION"))  -  (currentTime - Long.parseLong(waitStartTime));
				if(diffTime > 0)
				{
					int timeInMinutes = (int)Math.ceil((double)diffTime/(1000 * 60));
					view.pinBlocked(timeInMinutes);
					return true;
				}
				else
				{
					// Once the wait has run out the block is cleared, so later calls return false
					// straight away; the failure counter was already zeroed when the block began.
					preference.put("BLOCKED", "0");
					preference.put("WAITSTARTTIME", "0");
				}

			}
		}
		return false;
	}

	@Override
	@Keep
	public void setPin(String pin)
	{
		// Storing a new PIN reports pinMatch, so the view follows the same path as a successful
		// check.
		preference.put("PIN", pin);
		view.pinMatch();
	}

	@Override
	@Keep
	public void authenticate(String pin)
	{
		String storedPin = getPin();

		if(storedPin != null && storedPin.equals(pin))
		{
			// Success resets the failure counter, so the next wrong entry counts as the first.
			preference.put("NOOFTRIESATTEMPTED", String.valueOf(0));
			view.pinMatch();
		}
		else
		{
			// The first failure counts as 1, and each later one adds to the stored count. With
			// MAXREATTEMPT 3, wrong entries report 2 and then 1 tries left, and the third reaches
			// 3 and blocks.
			int currentValue = 1;
			String cntValue = preference.getString("NOOFTRIESATTEMPTED");
			if(cntValue != null)
			{
				currentValue = Integer.parseInt(cntValue);
				currentValue++;
			}
			int maxValueToReattempt = Integer.parseInt(preference.getString("MAXREATTEMPT"));
			if(currentValue >= maxValueToReattempt)
			{
				String currentTime = String.valueOf(Utils.getCurrentDateInEpoc());
				preference.put("BLOCKED", "1");
				preference.put("WAITSTARTTIME",currentTime);
				preference.put("NOOFTRIESATTEMPTED", String.valueOf(0));
				// The reported minutes are the full wait rounded up, since the block has just
				// started.
				int timeInMinutes = (int)Math.ceil((double)Long.parseLong(preference.getString("WAITDURATION"))/(60 * 1000));
				view.pinBlocked(timeInMinutes) ;
			}
			else
			{
				int remainingTries = maxValueToReattempt - currentValue;
				preference.put("NOOFTRIESATTEMPTED", String.valueOf(currentValue));
				view.wrongPin(remainingTries);
			}
		}
	}

	@Keep
	public void setPinConfig(int numberOfAttempts, int durationToRetryInMinutes)
	{
		preference.put("MAXREATTEMPT", String.valueOf(numberOfAttempts));
		// Minutes are turned into milliseconds with int arithmetic, so values above 35791 minutes
		// wrap around before they are stored.
		preference.put("WAITDURATION", String.valueOf(durationToRetryInMinutes * 60 * 1000));
	}

	/** The PIN checks run at once on the stored values; there is nothing to start or cancel. */
	@Override
	@Keep
	public void subscribe()
	{
	}

	@Override
	@Keep
	public void unsubscribe()
	{
	}
}
