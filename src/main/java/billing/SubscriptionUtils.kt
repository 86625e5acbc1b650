package billing

import android.content.SharedPreferences

import com.belmevex.heyjapan.model.user.UserProfile

import com.google.gson.Gson

/**
 * Utility helpers for evaluating subscription entitlements.
 */
object SubscriptionUtils {

    /** True when the user has any active subscription (Premium or Platinum). */
    @JvmStatic
    fun hasSubscription(prefs: SharedPreferences): Boolean {
        // The test flag is checked first, so it grants access even when no user is signed in.
        if (prefs.getBoolean("test_mode_subscription_active", false)) return true
        if (hasPlatinum(prefs)) return true // Platinum implies Premium
        // Stored flags are checked before the profile so the JSON is only parsed when none of them
        // is set.
        if (prefs.getBoolean("member_package_v2", false)) return true

        val user = loadUser(prefs) ?: return false
        return user.isPremium == true || user.isPlatinum == true
    }

    /** True when the user counts as premium: any active subscription, since Platinum includes Premium. */
    @JvmStatic
    fun isPremium(prefs: SharedPreferences): Boolean = hasSubscription(prefs)

    /** True when the user has a Platinum subscription. */
    fun hasPlatinum(prefs: SharedPreferences): Boolean {
        if (prefs.getBoolean("test_mode_platinum_active", false)) return true
        if (prefs.getBoolean("is_platinum_member", false)) return true

        val user = loadUser(prefs) ?: return false
        if (user.isPlatinum == true) return true
        // If the platinum entry has a product id, its result stands (true or false) and the
        // premium id is not consulted; the premium id is used only when the platinum id is null.
        return user.platinum?.productId?.let { ProductIds.isPlatinumProduct(it) }
            ?: user.premium?.productId?.let { ProductIds.isPlatinumProduct(it) }
            ?: false
    }

    fun setPremiumTrophyPending(prefs: SharedPreferences) {
        // apply() writes to disk asynchronously, but later reads from the same preferences already
        // see true.
        prefs.edit().putBoolean("premium_trophy_pending", true).apply()
    }

    fun loadUser(prefs: SharedPreferences): UserProfile.User? {
        // Returns null when signed out, when the stored profile is missing, or when it fails to
        // parse. Callers treat all three as "no subscription".
        if (prefs.getInt("sign_in", 0) == 0) return null
        val json = prefs.getString("profile", null) ?: return null
        return try {
            val profile: UserProfile? = Gson().fromJson(json, UserProfile::class.java)
            profile?.user
        } catch (e: com.google.gson.JsonSyntaxException) {
            null
        }
    }
}
