package app.billing

import app.billing.model.IapConfigEntry
import app.prefs.PreferencesHelper
import billing.SubscriptionUtils
import com.belmevex.heyjapan.model.user.UserProfile

/**
 * The stored purchase state the subscription repository reads: the signed-in user, the IAP
 * config and the membership flags kept in [iapLocalDataSource]'s preferences.
 */
class IapConfigLocalDataSource(
    private val preferencesHelper: PreferencesHelper,
    val iapLocalDataSource: IapLocalDataSource,
    val saleInfoRepository: SaleInfoRepository,
) {
    /** The stored profile's user; null when signed out or when the profile cannot be read. */
    fun getUser(): UserProfile.User? = saleInfoRepository.getUser()

    /** A missing, non-Int or non-positive sign_in value counts as signed out. */
    fun isSignedIn(): Boolean = ((preferencesHelper.getValue("sign_in") as? Int) ?: 0) > 0

    fun getIapConfig(): IapConfigEntry = saleInfoRepository.getIapConfig()

    fun setPlatinumMember(status: Boolean) {
        iapLocalDataSource.setPlatinumMember(status)
    }

    fun hasPlatinumPackage(): Boolean = SubscriptionUtils.hasPlatinum(iapLocalDataSource.sharedPreferences)

    fun hasSubscription(): Boolean = SubscriptionUtils.hasSubscription(iapLocalDataSource.sharedPreferences)
}
