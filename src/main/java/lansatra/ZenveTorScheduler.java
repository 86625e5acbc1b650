/*
 * Reads monthly offer state from ZenveTorStore preferences and cancels the offer alarm. loadOffer
 * builds a ZenveTorCohort only when both the new-user flag and the first-open time are stored with
 * the expected types. loadCountryCode returns the stored string or null. isPopupShown is false
 * unless true was stored. cancelAlarm looks up the AlarmManager and cancels the factory's pending
 * intent.
 */
package lansatra;

import android.app.AlarmManager;

import app.notification.ZenveTorIntentFactory;
import app.notification.ZenveTorStore;

import kotlin.ResultKt;

import zenvetor.ZenveTorCohort;

public final class ZenveTorScheduler {
	public final ZenveTorStore offerStore;
	public final ZenveTorIntentFactory context;
	
	public ZenveTorScheduler(ZenveTorStore offerStore, ZenveTorIntentFactory context) {
		this.offerStore = offerStore;
		this.context = context;
	}
	
	public final void cancelAlarm() {
		ZenveTorIntentFactory factory = context;
		try {
			Object systemService = factory.getContext().getSystemService("alarm");
			AlarmManager manager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
			if(manager != null) {
				manager.cancel(factory.createZenveTorPendingIntent());
			}
		} catch(Throwable e) {
			// Any Throwable from the lookup or the cancel is wrapped in a failure value that is
			// then discarded, so cancelAlarm never throws.
			ResultKt.createFailure(e);
		}
	}
	
	public final ZenveTorCohort loadOffer() {
		ZenveTorStore store = offerStore;
		Object it = store.preferences.getValue("monthly_offer_is_new_user");
		Boolean isNewUser = it instanceof Boolean ? (Boolean) it : null;
		if(isNewUser == null) {
			return null;
		}
		boolean isNewUserValue = isNewUser;
		Object openIt = store.preferences.getValue("monthly_offer_first_open_at");
		// A time stored as an Integer rather than a Long fails this check, so loadOffer returns
		// null.
		Long firstOpenAt = openIt instanceof Long ? (Long) openIt : null;
		if(firstOpenAt == null) {
			return null;
		}
		long firstOpenAtValue = firstOpenAt;
		return new ZenveTorCohort(isNewUserValue, firstOpenAtValue);
	}
	
	public final String loadCountryCode() {
		Object it = offerStore.preferences.getValue("countryCode");
		return it instanceof String ? (String) it : null;
	}
	
	public final boolean isPopupShown() {
		Object it = offerStore.preferences.getValue("monthly_offer_popup_shown");
		Boolean shown = it instanceof Boolean ? (Boolean) it : null;
		// A missing value or one that is not a Boolean counts as not shown.
		return shown != null ? shown : false;
	}
}
