package app.notification

import app.prefs.PreferencesHelper

/**
 * Where the monthly-offer (ZenveTor) state is kept: the app preferences holding
 * monthly_offer_is_new_user, monthly_offer_first_open_at, monthly_offer_popup_shown and countryCode,
 * as lansatra.ZenveTorScheduler reads them.
 */
class ZenveTorStore(@JvmField val preferences: PreferencesHelper)
