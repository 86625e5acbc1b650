package com.belmevex.heyjapan.dialog

import android.app.Activity
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * The app-review prompt that follows the rating dialogs and the "rate us" entries: it takes the
 * user to the app's store page, at most once a day and never again once the user went there.
 * [click] tells whether the user asked for it (a tap) or a flow offered it; it only goes to the log.
 */
object PremiumDialogs {
    private const val KEY_RATED = "review_store_opened"
    private const val KEY_LAST_SHOWN = "review_prompt_last_time"
    private const val MIN_GAP_MS = 24L * 60 * 60 * 1000

    /** True while a rating prompt may be offered: the user has not rated yet, and none was shown in the last day. */
    @JvmStatic
    fun isRatingEnabled(): Boolean {
        val prefs = AppPreferences.getInstance().prefs
        if (prefs.getBoolean(KEY_RATED, false)) return false
        return System.currentTimeMillis() - prefs.getLong(KEY_LAST_SHOWN, 0L) >= MIN_GAP_MS
    }

    @JvmStatic
    fun canShowRating(): Boolean = isRatingEnabled()

    /** Called when a rating dialog is shown, so that the next prompt waits a day. */
    @JvmStatic
    fun onRatingDialogShown() {
        AppPreferences.getInstance().prefs.edit().putLong(KEY_LAST_SHOWN, System.currentTimeMillis()).apply()
    }

    /** Opens the store page unless the user already rated; returns whether it opened. */
    @JvmStatic
    fun show(activity: Activity?, click: Boolean): Boolean {
        if (activity == null || activity.isFinishing) return false
        val prefs = AppPreferences.getInstance().prefs
        if (prefs.getBoolean(KEY_RATED, false)) return false
        AnalyticsManager.getInstance().logEvent(null, if (click) "review_store_click" else "review_store_auto")
        HeyJapanHelper.openAppStore(activity) { prefs.edit().putBoolean(KEY_RATED, true).apply() }
        return true
    }

    @JvmStatic
    fun showIfNeeded(activity: Activity?, click: Boolean): Boolean = show(activity, click)

    @JvmStatic
    fun showPremiumIfNeeded(activity: Activity?, click: Boolean): Boolean = show(activity, click)

    @JvmStatic
    fun showPremium(activity: Activity?, click: Boolean) {
        show(activity, click)
    }

    @JvmStatic
    fun showPremiumDialog(activity: Activity?, click: Boolean) {
        show(activity, click)
    }

    @JvmStatic
    fun showDefaultDialog(activity: Activity?, click: Boolean) {
        show(activity, click)
    }

    @JvmStatic
    fun showRatingDialog(activity: Activity?, click: Boolean) {
        show(activity, click)
    }
}
