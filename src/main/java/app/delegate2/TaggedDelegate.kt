package app.delegate2

import app.alphabet3.Accessible
import app.alphabet3.AlphabetUnlockState
import app.alphabet3.AwardLocked
import app.alphabet3.AwardUnlocked
import app.alphabet3.LevelRoadMapEvent
import app.alphabet3.LockedByLevel
import app.alphabet3.PaywallLocked
import app.alphabet3.PaywallRequired
import app.alphabet3.PaywallUnlocked
import app.alphabet3.RewardedUnlockEvent
import app.analytics.FirebaseAnalyticsHolder
import javax.inject.Inject

/**
 * Voucher-redeem label client: the analytics instance on which the "redeem_code" user property
 * is set and cleared.
 */
class TaggedDelegate @Inject constructor(@JvmField val analyticsHolder: FirebaseAnalyticsHolder) {
    /** Sets the "redeem_code" user property to the voucher [code] just redeemed (sign-out clears it). */
    fun redeemVoucher(code: String) {
        analyticsHolder.firebaseAnalytics.setUserProperty("redeem_code", code)
    }

    companion object {
        /**
         * The "lock_reason" analytics value of an alphabet home unit in [status], named after the
         * state; null when the unit is accessible or the state is an award's.
         */
        @JvmStatic
        fun lockReasonOf(status: AlphabetUnlockState): String? = when (status) {
            PaywallRequired -> "paywall_required"
            PaywallLocked -> "paywall_locked"
            PaywallUnlocked -> "paywall_unlocked"
            LockedByLevel -> "locked_by_level"
            RewardedUnlockEvent -> "rewarded_unlock"
            LevelRoadMapEvent -> "level_road_map"
            Accessible, AwardLocked, AwardUnlocked -> null
        }
    }
}
