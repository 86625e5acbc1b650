package app.user

import app.prefs.PreferencesHelper

/**
 * Đọc scope người dùng và mốc bắt đầu dùng thử theme từ preferences.
 */
class UserPrefs(val prefs: PreferencesHelper) {

    fun getUserScope(): String {
        // Missing or non-Int values become 0; ids of 0 or less give "guest".
        val id = prefs.getValue("user_id") as? Int ?: 0
        return if (id > 0) "user:${id}" else "guest"
    }

    fun getThemeTrialStartedAt(): Long = prefs.getValue("theme_trial_started_at") as? Long ?: 0L
}
