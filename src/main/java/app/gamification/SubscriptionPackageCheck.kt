package app.gamification

import app.billing.BillingDataSource
import datasource.UserDataSource
import domain.BillingRepository
import java.util.Locale
import kotlin.math.max
import logging.DebugTrail
import logging.LogHelper
import purchase.PackageStatus
import billing.ProductIds
import billing.PurchaseState
import purchase.StorePurchase
import purchase.SubscriptionInfo
import repository.BillingRepositoryImpl
import app.registry.ConfigRepository

/**
 * Moved from app.gamification.SubscriptionHelper kind 17 (constructor(BillingRepository, ConfigRepository),
 * checkStorePackages, checkUserPackage): the premium/platinum package check over store purchases and the profile.
 * Nothing in the tree creates kind 17 (the only creation, AppDatabase_Impl, builds kind 0); the billing and
 * profile types it reads (BillingRepositoryImpl.purchaseDataSource, PackageStatus, SubscriptionInfo, ...) are in
 * no file. Its compiled continuations app/purchase2/ProgressContinuation.java and StepContinuation.java go with it.
 */
class SubscriptionPackageCheck {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(billingRepository: BillingRepository, configRepository: ConfigRepository) {
        this.kind = 17
        this.primary = billingRepository
        this.secondary = configRepository
    }

    /**
     * Any failure listing purchases gives an empty PackageStatus rather than an exception. Only
     * PURCHASED entries count.
     */
    suspend fun checkStorePackages(): PackageStatus {
        val billingRepository = primary as BillingRepository
        val purchases: List<StorePurchase>
        try {
            purchases = ((billingRepository as BillingRepositoryImpl).purchaseDataSource as BillingDataSource)
                .queryPurchases()
        } catch (e: Exception) {
            LogHelper.log(4, "L\u1ed7i l\u1ea5y purchases t\u1eeb store: " + e.message, "CheckUserPackage")
            return PackageStatus()
        }
        LogHelper.log(4, "Store purchases: " + purchases.size + " g\u00f3i", "CheckUserPackage")
        var hasPurchase = false
        var hasPlatinum = false
        var premiumExpiry: Long? = null
        var quasaLia: Long? = null
        var premiumLifetime = false
        for (purchase in purchases) {
            val state = purchase.state
            val productId = purchase.productId
            if (state != PurchaseState.PURCHASED) {
                LogHelper.log(4, "B\u1ecf qua purchase " + productId + " - state=" + state, "CheckUserPackage")
                continue
            }
            val lowerProductId = productId.lowercase(Locale.ROOT)
            // Lifetime is detected by "forever" in the lowercased product id. Lifetime entries
            // skip the subscription lookup, and store results never mark platinum as lifetime.
            val isLifetime = lowerProductId.contains("forever")
            val isPlatinum = ProductIds.isPlatinum(productId)
            LogHelper.log(
                4,
                "X\u1eed l\u00fd purchase: productId=" + productId + ", isLifetime=" + isLifetime +
                    ", isPlatinum=" + isPlatinum,
                "CheckUserPackage"
            )
            if (isLifetime) {
                LogHelper.log(4, "G\u00f3i lifetime \u2192 premium lifetime", "CheckUserPackage")
                premiumLifetime = true
            } else {
                val info: SubscriptionInfo? = try {
                    val purchaseToken = purchase.purchaseToken
                    (billingRepository as BillingRepositoryImpl).getSubscriptionInfo(productId, purchaseToken)
                } catch (e: Exception) {
                    LogHelper.log(
                        4,
                        "L\u1ed7i l\u1ea5y subscription info cho " + productId + ": " + e.message,
                        "CheckUserPackage"
                    )
                    null
                }
                if (info != null) {
                    val expiry = info.expiryTime
                    // A platinum expiry also extends the premium expiry, so for each the latest
                    // one across purchases is kept.
                    if (isPlatinum) {
                        if (expiry != null && (quasaLia == null || expiry > quasaLia)) {
                            quasaLia = expiry
                        }
                        if (expiry != null && (premiumExpiry == null || expiry > premiumExpiry)) {
                            premiumExpiry = expiry
                        }
                        LogHelper.log(4, "Platinum t\u1eeb store: expiry=" + expiry, "CheckUserPackage")
                        hasPlatinum = true
                    } else {
                        if (expiry != null && (premiumExpiry == null || expiry > premiumExpiry)) {
                            premiumExpiry = expiry
                        }
                        LogHelper.log(4, "Premium t\u1eeb store: expiry=" + expiry, "CheckUserPackage")
                    }
                } else {
                    // If the subscription info lookup fails, platinum is still set from the
                    // product id but no expiry is known.
                    if (isPlatinum) {
                        hasPlatinum = true
                    }
                    LogHelper.log(
                        4,
                        "API th\u1ea5t b\u1ea1i, \u0111\u00e1nh d\u1ea5u d\u1ef1a tr\u00ean productId",
                        "CheckUserPackage"
                    )
                }
            }
            // Every purchased entry counts, including those whose info lookup failed.
            hasPurchase = true
        }
        return PackageStatus(hasPurchase, hasPlatinum, premiumExpiry, quasaLia, premiumLifetime, false)
    }

    /**
     * Merges what the store reports with what the profile says, logs each stage, and saves the
     * result in the config repository.
     */
    suspend fun checkUserPackage(): PackageStatus {
        val configRepository = secondary as ConfigRepository
        LogHelper.log(4, "--- B\u1eaft \u0111\u1ea7u check g\u00f3i premium/platinum ---", "CheckUserPackage")
        val storeStatus = checkStorePackages()
        val storePremium = storeStatus.isPremium
        val storePremiumLifetime = storeStatus.premiumLifetime
        val storeQuasaLia = storeStatus.quasaLia
        val storePremiumExpiry = storeStatus.premiumExpiry
        val storePlatinumLifetime = storeStatus.platinumLifetime
        val storePlatinum = storeStatus.isPlatinum
        LogHelper.log(
            4,
            "K\u1ebft qu\u1ea3 store: isPremium=" + storePremium + ", isPlatinum=" + storePlatinum +
                ", premiumExpiry=" + storePremiumExpiry + ", quasaLia=" + storeQuasaLia +
                ", premiumLifetime=" + storePremiumLifetime + ", platinumLifetime=" + storePlatinumLifetime,
            "CheckUserPackage"
        )
        val hasPremium = configRepository.isPremiumUser()
        val user = (configRepository.userDataSource as UserDataSource).getUser()
        val isPlatinumUser = if (user == null) false else user.isPlatinum == true
        // When the profile has neither premium nor platinum, its package info is not fetched.
        val profileStatus = if (!hasPremium && !isPlatinumUser) {
            PackageStatus()
        } else {
            val packageInfo = configRepository.packageInfo
            var premiumExpiry: Long? = null
            var premiumLifetime = false
            if (hasPremium && packageInfo != null) {
                val premium = packageInfo.premium
                if (premium != null) {
                    if (premium.isLifetime == true) {
                        premiumLifetime = true
                    } else {
                        premiumExpiry = premium.expiryTime
                    }
                }
            }
            var quasaLia: Long? = null
            var platinumLifetime = false
            if (isPlatinumUser && packageInfo != null) {
                val platinum = packageInfo.platinum
                if (platinum != null) {
                    if (platinum.isLifetime == true) {
                        platinumLifetime = true
                    } else {
                        quasaLia = platinum.expiryTime
                    }
                }
            }
            PackageStatus(
                hasPremium || isPlatinumUser,
                isPlatinumUser,
                premiumExpiry,
                quasaLia,
                premiumLifetime,
                platinumLifetime
            )
        }
        val profilePremium = profileStatus.isPremium
        val profilePlatinum = profileStatus.isPlatinum
        val profilePremiumExpiry = profileStatus.premiumExpiry
        val profileQuasaLia = profileStatus.quasaLia
        val profilePremiumLifetime = profileStatus.premiumLifetime
        val profilePlatinumLifetime = profileStatus.platinumLifetime
        LogHelper.log(
            4,
            "K\u1ebft qu\u1ea3 profile: isPremium=" + profilePremium + ", isPlatinum=" + profilePlatinum +
                ", premiumExpiry=" + profilePremiumExpiry + ", quasaLia=" + profileQuasaLia +
                ", premiumLifetime=" + profilePremiumLifetime + ", platinumLifetime=" + profilePlatinumLifetime,
            "CheckUserPackage"
        )
        // A lifetime from either source wins and clears the expiry below.
        val premiumLifetime = storePremiumLifetime || profilePremiumLifetime
        val platinumLifetime = storePlatinumLifetime || profilePlatinumLifetime
        // Lifetime packages have no expiry; otherwise take the later expiry of store and profile
        val premiumExpiry: Long? = if (!premiumLifetime) {
            // An expiry counts only from a source that reports the package. The later of the two
            // wins, for example max(1000, 2000) = 2000.
            val fromStore = if (storePremium) storePremiumExpiry else null
            val fromProfile = if (profilePremium) profilePremiumExpiry else null
            if (fromStore != null && fromProfile != null) max(fromStore, fromProfile) else fromStore ?: fromProfile
        } else {
            null
        }
        val quasaLia: Long? = if (!platinumLifetime) {
            val fromStore = if (storePlatinum) storeQuasaLia else null
            val fromProfile = if (profilePlatinum) profileQuasaLia else null
            if (fromStore != null && fromProfile != null) max(fromStore, fromProfile) else fromStore ?: fromProfile
        } else {
            null
        }
        val premiumActive = premiumExpiry != null && premiumExpiry > System.currentTimeMillis()
        val platinumActive = quasaLia != null && quasaLia > System.currentTimeMillis()
        // A purchased store entry grants access on its own, even with no expiry or a past one.
        val hasPremiumAccess = premiumLifetime || premiumActive || storePremium
        val isPlatinum = platinumLifetime || platinumActive || storePlatinum
        // An expiry is reported only while it is still active, or when the store does not vouch
        // for the package. If the store reports premium but the merged expiry has passed, access
        // stays granted with a null expiry. For example, store premium true with yesterday's
        // expiry gives access true and expiry null.
        val finalPremiumExpiry = if (!premiumLifetime && (premiumActive || !storePremium)) premiumExpiry else null
        val finalQuasaLia = if (!platinumLifetime && (platinumActive || !storePlatinum)) quasaLia else null
        // Platinum always implies premium.
        val isPremium = hasPremiumAccess || isPlatinum
        val combined = PackageStatus(
            isPremium,
            isPlatinum,
            finalPremiumExpiry,
            finalQuasaLia,
            premiumLifetime,
            platinumLifetime
        )
        val nextExpiry = combined.nextExpiry()
        LogHelper.log(
            4,
            "K\u1ebft qu\u1ea3 k\u1ebft h\u1ee3p: isPremium=" + isPremium + ", isPlatinum=" + isPlatinum +
                ", premiumExpiry=" + finalPremiumExpiry + ", quasaLia=" + finalQuasaLia +
                ", premiumLifetime=" + premiumLifetime + ", platinumLifetime=" + platinumLifetime +
                ", nextExpiry=" + nextExpiry,
            "CheckUserPackage"
        )
        // The saved flags additionally require the combined status to be unexpired.
        configRepository.setPremium(isPremium && !combined.isPremiumExpired())
        configRepository.setPlatinum(isPlatinum && !combined.isPlatinumExpired())
        LogHelper.log(
            4,
            "\u0110\u00e3 l\u01b0u status: premium=" + (isPremium && !combined.isPremiumExpired()) +
                ", platinum=" + (isPlatinum && !combined.isPlatinumExpired()),
            "CheckUserPackage"
        )
        val latestExpiry = combined.nextExpiry()
        DebugTrail.record(
            "PKG",
            "store(premium=" + storePremium + " platinum=" + storePlatinum + ") profile(premium=" +
                profilePremium + " platinum=" + profilePlatinum + ") \u2192 combined(premium=" + isPremium +
                " platinum=" + isPlatinum + " nextExpiry=" + latestExpiry + ")"
        )
        LogHelper.log(4, "--- K\u1ebft th\u00fac check g\u00f3i ---", "CheckUserPackage")
        return combined
    }
}
