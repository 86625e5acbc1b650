/*
 * Sits over the billing remote source and the local IAP config source. The two suspend calls turn
 * remote results into domain objects. The remaining methods read or set subscription and
 * membership flags from the stored user, the IAP config and preferences. Nothing is cached here,
 * so each call reads its source again.
 */
package app.purchase

import app.billing.IapConfigLocalDataSource
import app.billing.IapRemoteDataSource
import app.billing.SaleInfoRepository
import app.billing.model.IapVirtualBillModel
import app.billing.model.SubscriptionDetailModel
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.ApiResult
import app.coroutine.state.Success
import billing.IapVirtualBill
import billing.PurchasedInfo
import billing.SubscriptionDetail
import com.google.gson.Gson

class SubscriptionRepository(
    private val userRepository: IapConfigLocalDataSource,
    private val billingDataSource: IapRemoteDataSource,
) {
    // --- Purchase API methods (handle DTO -> Domain mapping) ---

    suspend fun requestVirtualBill(vaName: String, amount: Long): ApiResult<IapVirtualBill> {
        return when (val result = billingDataSource.createVirtualBill(vaName, amount)) {
            is Success -> {
                val domain = Gson().fromJson(Gson().toJson(result.data), IapVirtualBillModel::class.java).toDomain()
                Success(domain)
            }
            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }
    }

    suspend fun getSubscriptionDetails(): ApiResult<SubscriptionDetail> {
        // Uses the same JSON round-trip as requestVirtualBill, into SubscriptionDetailModel.
        return when (val result = billingDataSource.getSubscriptionDetails()) {
            is Success -> {
                val domain = Gson().fromJson(Gson().toJson(result.data), SubscriptionDetailModel::class.java).toDomain()
                Success(domain)
            }
            is Failure -> Failure(result.exception)
            is IdleState -> IdleState()
        }
    }

    // --- Subscription state reading ---

    fun getSubscriptionState(): PurchasedInfo? {
        // Returns null only when there is no stored user. A flag counts as set only when it is
        // exactly true, so a null isPremium gives false, and each sale info is null when its
        // package is absent.
        val user = userRepository.getUser() ?: return null
        val premium = user.premium?.let {
            SaleInfoRepository.toSaleInfo(it.productId, it.purchaseDate, it.timeExpired)
        }
        val platinum = user.platinum?.let {
            SaleInfoRepository.toSaleInfo(it.productId, it.purchaseDate, it.timeExpired)
        }
        return PurchasedInfo(
            isPremium = user.isPremium == true,
            isPlatinum = user.isPlatinum == true,
            premium = premium,
            platinum = platinum,
        )
    }

    /** The sale info behind the IAP config; StreakHolder reads the sale countdown from it. */
    val source: SaleInfoRepository
        get() = userRepository.saleInfoRepository

    fun isPremiumUser(): Boolean {
        val user = userRepository.getUser() ?: return false
        // Platinum counts as premium here, unlike the separate isPremium flag in
        // getSubscriptionState.
        return user.isPremium == true || user.isPlatinum == true
    }

    fun isSignedIn(): Boolean = userRepository.isSignedIn()

    /**
     * An unset requireLoginPurchase ("require_login_purchase") is treated as enabled.
     */
    fun isAutoRenewEnabled(): Boolean = userRepository.getIapConfig().requireLoginPurchase ?: true

    /** The stored IAP config (remote values merged over the defaults). */
    fun getIapConfig() = userRepository.getIapConfig()

    fun setMemberPackageV1(purchased: Boolean) {
        userRepository.setPlatinumMember(purchased)
    }

    fun setMemberPackageV2(purchased: Boolean) {
        // V1 is set through setPlatinumMember, while V2 writes the member_package_v2 preference
        // directly.
        userRepository.iapLocalDataSource.sharedPreferences.edit().putBoolean("member_package_v2", purchased).apply()
    }

    fun isMemberPackageV1(): Boolean {
        return userRepository.hasPlatinumPackage()
    }

    fun isMemberPackageV2(): Boolean {
        return userRepository.hasSubscription()
    }

    /** Whether a member package (V1 or V2) is held, which signing out revokes (SignOutUseCase). */
    fun isRevokeGoogle(): Boolean = isMemberPackageV1() || isMemberPackageV2()
}
