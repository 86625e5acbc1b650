package app.premium

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.ads4.DalbeNexSuspendLambda
import app.billing.BillingClientWrapper
import app.billing.IapProductDetail
import app.blackfriday.PlanTier
import app.coroutine.state.ProcessingException
import app.dispatch.formatMicros
import app.dispatch.toProduct
import app.purchase.PlanTierProvider
import app.purchase.SubscriptionRepository
import app.purchase.VoucherRepository
import billing.repository.IapReportRepository
import app.upgrade.RestoreSource
import billing.BankTransferConfig
import billing.DiscountsOk
import billing.FrameTier
import billing.IapErrorType
import billing.IapProduct
import billing.IapPurchaseInfo
import billing.IapVirtualBill
import billing.ProductIds
import billing.ProductMapping
import billing.PurchaseStage
import billing.PurchaseState
import billing.PurchasedInfo
import billing.SubscriptionDetail
import billing.UpgradeFeatureRow
import ecosystem.gift.GiftPayload
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import entities.AppliedVoucher
import java.security.MessageDigest
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHelper
import requests.VoucherRequest

/**
 * State of the upgrade paywall shared by the purchase screens: the plan and package chosen, the
 * store products, the applied voucher, the purchase in progress and its result, restoring, and
 * the bank transfer data. The store is reached through [billing]; membership flags are kept in
 * [iapConfigRepository].
 */
@HiltViewModel
class IapViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val analytics: AnalyticsTracker,
    val billing: BillingClientWrapper,
    val iapConfigRepository: SubscriptionRepository,
    val voucherRepository: VoucherRepository,
    val reportRepository: IapReportRepository,
) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Names this instance in the purchase logs. */
    @get:JvmName("debugTagValue")
    val debugTag: String = "IapVM@" + Integer.toHexString(System.identityHashCode(this))

    fun getDebugTag(): String = debugTag

    val selectedPlanState = MutableLiveData(FrameTier.PREMIUM)
    val selectedProduct = MutableLiveData<IapProduct?>()
    val availableProducts = MutableLiveData<List<IapProduct>>(emptyList())
    val availableProductsAlias: LiveData<List<IapProduct>> get() = availableProducts
    /** The same products as [availableProducts], for screens that read them as a flow. */
    val products = MutableStateFlow<List<IapProduct>>(emptyList())

    val appliedVoucher = MutableLiveData<AppliedVoucher?>()
    /** The discount list of the applied voucher code, as the voucher check returned it. */
    var freePlanCatalog: DiscountsOk? = null
    val appliedVoucherLive: MutableLiveData<AppliedVoucher?> get() = appliedVoucher
    val appliedVoucherLiveAlias: LiveData<AppliedVoucher?> get() = appliedVoucher
    /** Why the last voucher was not applied ("iap_voucher_invalid"), or null. */
    val voucherError = MutableLiveData<String?>()
    /** The code being checked or applied, for analytics. */
    var currentVoucherCode: String = ""

    val userTier = MutableLiveData<PlanTier?>()
    /** Fired (an empty Event) on each purchase-sync signal that SyncCollector kind 0 collects. */
    @JvmField val trialEvent = MutableLiveData<Event<Any?>>()
    /** The last subscription detail that SyncCollector collects, or null after a failed fetch. */
    @JvmField val paywallEvent = MutableLiveData<SubscriptionDetail?>()
    val purchasedInfo = MutableLiveData<PurchasedInfo?>()
    /** The rows of the plan comparison table, as the sheet last built them. */
    val featureRows = MutableLiveData<List<UpgradeFeatureRow>>()

    /** The home premium banner's items (EventStateCollector reads them); empty collapses the banner. */
    val bannerItems = MutableLiveData<List<Any>>(emptyList())
    /** The store connection, for its readiness. */
    val billingStatus: BillingClientWrapper get() = billing
    /** The plan of the last activated purchase, until its success dialog is shown. */
    private var pendingSuccessPlan: FrameTier? = null

    val isPurchasing = MutableLiveData(false)
    val isPurchasingAlias: LiveData<Boolean> get() = isPurchasing
    val purchaseInProgress: LiveData<Boolean> get() = isPurchasing
    /** True after a purchase was activated, false after it failed; null when there is no result. */
    val purchaseResult = MutableLiveData<Boolean?>()
    val purchaseActivated = MutableLiveData(false)
    /** True while a store purchase waits for payment (a pending purchase). */
    val pendingPurchaseEvent = MutableLiveData<Boolean?>()
    val pendingPurchaseEventAlias: LiveData<Boolean?> get() = pendingPurchaseEvent
    /** The pending purchase that is awaited. */
    val lastPurchaseInfo = MutableLiveData<IapPurchaseInfo?>()
    /** Details of the last failed purchase, or null. */
    var pendingPurchaseFlow: PurchaseErrorInfo? = null
    val lastPurchaseError: PurchaseErrorInfo? get() = pendingPurchaseFlow
    /** Purchase tokens already handled, so a repeated store update is not activated twice. */
    val processedPurchaseTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())
    var reminderJob: Job? = null
    var loadJob: Job? = null

    val restoreState = MutableLiveData<RestoreResult>(IdleState.INSTANCE)

    /**
     * Set after a purchase made before sign-in was saved to sync after login: true when it is
     * Platinum. Handed out once by [consumePendingRestoreResult].
     */
    val pendingRestoreResult = MutableLiveData<Boolean?>()
    /** The ecosystem gift sheet due after the last purchase, handed out once by [consumeEcosystemGiftSheet]. */
    var pendingGiftSheet: GiftPayload? = null

    /** Bank transfer details for the selected package, or null when bank transfer is off. */
    val bankTransferConfig = MutableLiveData<BankTransferConfig?>()
    val voucherEventLiveAlias: LiveData<BankTransferConfig?> get() = bankTransferConfig
    /** True while a virtual bill is being created. */
    val guestSyncLive = MutableLiveData(false)
    val guestSyncLiveAlias: LiveData<Boolean> get() = guestSyncLive
    /** The virtual bill created for a bank transfer, or null. */
    val billingStateLive = MutableLiveData<IapVirtualBill?>()
    val billingStateLiveAlias: LiveData<IapVirtualBill?> get() = billingStateLive

    /** The signed-in user's id, or "" for a guest. */
    val userIdString: String
        @JvmName("userIdValue") get() {
            val id = AppPreferences.getInstanceOrCreate(context).userId
            return if (id > 0) id.toString() else ""
        }

    fun getUserIdString(): String = userIdString

    init {
        (billing as? app.billing.BillingManager)?.onPurchasesUpdated = { purchases ->
            viewModelScope.launch { onPurchasesUpdated(purchases) }
        }
        loadUserTier()
        refreshGuestSync()
    }

    override fun onCleared() {
        (billing as? app.billing.BillingManager)?.onPurchasesUpdated = null
    }

    fun selectPlan(plan: FrameTier) {
        if (selectedPlanState.value == plan && !availableProducts.value.isNullOrEmpty()) return
        selectedPlanState.value = plan
        loadPackages(plan)
    }

    fun selectProduct(product: IapProduct?) {
        selectedProduct.value = product
    }

    fun clearSelectedProduct() {
        selectedProduct.value = null
    }

    /** Loads the store products of [plan]; the selection is kept when it is still offered. */
    fun loadPackages(plan: FrameTier) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadOffers(plan) }
    }

    /** Loads the store products of [plan] (the selected plan by default) and waits for them. */
    suspend fun loadOffers(plan: FrameTier = selectedPlanState.value ?: FrameTier.PREMIUM) {
        val result = try {
            billing.queryProductDetails()
        } catch (e: Exception) {
            logDebugMessage("LOAD: plan=$plan, exception=${e.message}")
            null
        }
        @Suppress("UNCHECKED_CAST")
        val details = (result?.details as? List<IapProductDetail>).orEmpty()
        val list = details.map { toProduct(it) }
            .filter { it.plan == plan }
            .sortedBy { if (it.isLifetime) Int.MAX_VALUE else it.periodMonths }
        availableProducts.value = list
        products.value = list
        val current = selectedProduct.value
        if (current == null || list.none { it.productId == current.productId }) {
            selectedProduct.value = list.firstOrNull { it.isBestValue } ?: list.firstOrNull()
        }
    }

    /** The price shown for [product]: reduced by the applied voucher's discount, if it has one. */
    fun getDisplayPrice(product: IapProduct): String {
        val discount = appliedVoucher.value?.discountFor(product.productId) ?: 0
        if (discount <= 0) return product.formattedPrice
        return formatMicros(product.priceAmountMicros / 100 * (100 - discount), product.priceCurrencyCode)
    }

    /** True when the applied voucher makes the product with [productId] free. */
    fun isFreeByDiscount(productId: String): Boolean =
        appliedVoucher.value?.let { productId in it.freeProducts || it.discountFor(productId) >= 100 } == true

    /** The applied voucher's discount on [product] in whole currency units, or null without one. */
    fun getVoucherDiscountInUnits(product: IapProduct): Long? {
        val discount = appliedVoucher.value?.discountFor(product.productId) ?: return null
        if (discount <= 0) return null
        return product.priceAmountMicros / 1_000_000 * discount / 100
    }

    /** Starts the store purchase of the product with [productId] among the loaded products. */
    fun purchase(productId: String, activity: Activity) {
        val product = products.value.firstOrNull { it.productId == productId } ?: return
        purchase(activity, product)
    }

    /** Starts the store purchase of [product]; one purchase runs at a time. */
    fun purchase(activity: Activity, product: IapProduct) {
        if (isPurchasing.value == true) return
        selectedProduct.value = product
        purchaseResult.value = null
        pendingPurchaseFlow = null
        isPurchasing.value = true
        analytics.tracker.trackEventWithParams(
            "iap_purchase_start",
            mapOf("product_id" to product.productId, "plan" to product.plan.name.lowercase()),
        )
        val started = try {
            billing.launchBillingFlow(activity, product.productId, accountHash())
        } catch (e: Exception) {
            logDebugMessage("LAUNCH_FLOW: product=${product.productId}, exception=${e.message}")
            false
        }
        if (!started) {
            pendingPurchaseFlow = PurchaseErrorInfo("launch_failed", null, "launchBillingFlow not started", userIdString)
            logDebugMessage("LAUNCH_FLOW: product=${product.productId}, billingReady=${billing.isReady}")
            isPurchasing.value = false
            purchaseResult.value = false
        }
    }

    /** The store account id: the SHA-256 hex of the user id, or null for a guest. */
    private fun accountHash(): String? {
        val userId = userIdString
        if (userId.isBlank()) return null
        return MessageDigest.getInstance("SHA-256")
            .digest(userId.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    /** Handles a store update: purchased items are activated, a pending one is awaited. */
    suspend fun onPurchasesUpdated(purchases: List<IapPurchaseInfo>) {
        val purchased = purchases.filter { it.purchaseState == PurchaseState.PURCHASED }
        if (purchased.isNotEmpty()) {
            reminderJob?.cancel()
            reminderJob = null
            lastPurchaseInfo.value = null
            pendingPurchaseEvent.value = null
            purchased.forEach { onPurchaseUpdated(it) }
            return
        }
        val pending = purchases.firstOrNull { it.purchaseState == PurchaseState.PENDING }
        if (pending != null) {
            lastPurchaseInfo.value = pending
            pendingPurchaseEvent.value = true
            // The store is asked again until the pending purchase goes through (DalbeNexSuspendLambda's retry).
            reminderJob?.cancel()
            reminderJob = viewModelScope.launch { DalbeNexSuspendLambda(10, this@IapViewModel, pending).invokeSuspend() }
        }
        isPurchasing.value = false
    }

    /**
     * Asks the store again for [purchase] (a pending one): once the store holds it as purchased, it
     * is handled as a store update and true is returned; false while it is pending or the store
     * can't be asked.
     */
    suspend fun handlePurchaseVerified(purchase: IapPurchaseInfo): Boolean {
        val current = try {
            billing.queryPurchases().firstOrNull { it.purchaseToken == purchase.purchaseToken }
        } catch (e: Exception) {
            null
        }
        if (current?.purchaseState != PurchaseState.PURCHASED) return false
        onPurchasesUpdated(listOf(current))
        return true
    }

    /**
     * Activates a purchased item in the view model's scope: acknowledges it and sets the
     * membership flags. A purchase token is handled once.
     */
    fun onPurchaseUpdated(purchase: IapPurchaseInfo) {
        if (!processedPurchaseTokens.add(purchase.purchaseToken)) return
        viewModelScope.launch { activatePurchase(purchase) }
    }

    private suspend fun activatePurchase(purchase: IapPurchaseInfo) {
        try {
            if (!purchase.isAcknowledged) {
                val failure = withContext(ioDispatcher) { billing.acknowledgePurchase(purchase.purchaseToken) }
                if (failure != null) {
                    logDebugMessage("ACK: product=${purchase.productId}, $failure")
                    emitPurchaseEvent(PurchaseStage.ACK_FAILED, purchase, failure.toString())
                }
            }
            // A Platinum purchase sets both package flags; other products set only the v2 flag.
            iapConfigRepository.setMemberPackageV2(true)
            if (ProductIds.isPlatinumProduct(purchase.productId)) {
                iapConfigRepository.setMemberPackageV1(true)
            }
            refreshGuestSync()
            loadUserTier()
            pendingSuccessPlan = if (ProductIds.isPlatinumProduct(purchase.productId)) FrameTier.PLATINUM else FrameTier.PREMIUM
            purchaseResult.value = true
            purchaseActivated.value = true
        } catch (e: Exception) {
            pendingPurchaseFlow = PurchaseErrorInfo("activation_failed", null, e.message ?: "", userIdString)
            logDebugMessage("ACTIVATE: product=${purchase.productId}, exception=${e.message}")
            emitPurchaseEvent(PurchaseStage.ACTIVATE_FAILED, purchase, e.message)
            processedPurchaseTokens.remove(purchase.purchaseToken)
            purchaseResult.value = false
        } finally {
            isPurchasing.value = false
        }
    }

    /** Restores the purchases as [restorePurchases] does, reporting what started it. */
    fun restorePurchases(source: RestoreSource) {
        analytics.tracker.trackEventWithParams("iap_restore_start", mapOf("source" to source.name.lowercase()))
        restorePurchases()
    }

    /** Reloads what the user owns: the stored purchase state and the plan tier. */
    fun refreshEntitlements() {
        refreshPremiumState()
    }

    /** Restores the store purchases of this account and reports how many were found. */
    fun restorePurchases() {
        restoreState.value = LoadingState.INSTANCE
        viewModelScope.launch {
            val owned = try {
                billing.queryPurchases().filter { it.purchaseState == PurchaseState.PURCHASED }
            } catch (e: Exception) {
                logDebugMessage("RESTORE: exception=${e.message}")
                emptyList()
            }
            if (owned.isEmpty()) {
                emitPurchaseEvent(PurchaseStage.RESTORE_EMPTY, null)
                restoreState.value = DoneState.INSTANCE
                return@launch
            }
            owned.forEach { onPurchaseUpdated(it) }
            restoreState.value = RestoredState(owned.size)
        }
    }

    /** Checks [request]'s code and applies its discounts to the packages. */
    fun applyVoucher(request: VoucherRequest) {
        val code = request.code.trim()
        currentVoucherCode = code
        if (code.isEmpty()) return
        viewModelScope.launch {
            val result = try {
                voucherRepository.checkVoucherCode(code)
            } catch (e: Exception) {
                logDebugMessage("VOUCHER: code=$code, exception=${e.message}")
                null
            }
            if (result is DiscountsOk) {
                freePlanCatalog = result
                val discounts = LinkedHashMap<String, Int>()
                for (d in result.discounts) {
                    discounts[ProductMapping.toProductId(d.packageKey) ?: d.packageKey] = d.discount
                }
                appliedVoucher.value = AppliedVoucher(code, discounts, discounts.filterValues { it >= 100 }.keys)
                voucherError.value = null
            } else if (!request.silent) {
                voucherError.value = "iap_voucher_invalid"
            }
        }
    }

    fun resetVoucherState() {
        appliedVoucher.value = null
        freePlanCatalog = null
        voucherError.value = null
        currentVoucherCode = ""
    }

    fun resetPurchaseResult() {
        purchaseResult.value = null
    }

    fun clearPurchaseResult() {
        purchaseResult.value = null
    }

    /** A purchase that got no store answer in time is given up. */
    fun onTimeout() {
        if (isPurchasing.value != true) return
        pendingPurchaseFlow = PurchaseErrorInfo("timeout", null, "no store answer", userIdString)
        isPurchasing.value = false
    }

    fun loadUserTier() {
        userTier.value = PlanTierProvider(iapConfigRepository).subscriptionTier
    }

    /** Reloads the stored purchase state of the user. */
    fun refreshGuestSync() {
        loadPurchasedInfo()
    }

    fun loadPurchasedInfo() {
        purchasedInfo.value = iapConfigRepository.getSubscriptionState()
    }

    /** The plan whose purchase success dialog is due, handed out once; null when none is. */
    fun consumePendingSuccessDialog(): FrameTier? {
        val plan = pendingSuccessPlan
        pendingSuccessPlan = null
        return plan
    }

    /** Whether the purchase awaiting login sync is Platinum, handed out once; null when none waits. */
    fun consumePendingRestoreResult(): Boolean? {
        val isPlatinum = pendingRestoreResult.value
        pendingRestoreResult.value = null
        return isPlatinum
    }

    /** The ecosystem gift sheet that is due, handed out once; null when none is. */
    fun consumeEcosystemGiftSheet(): GiftPayload? {
        val payload = pendingGiftSheet
        pendingGiftSheet = null
        return payload
    }

    /**
     * Checks again, before a purchase, that the applied voucher still holds; a voucher that is
     * no longer accepted is removed so the package is not shown at its discounted price.
     */
    fun checkDiscountEligibility() {
        val code = appliedVoucher.value?.code ?: return
        viewModelScope.launch {
            val result = try {
                voucherRepository.checkVoucherCode(code)
            } catch (e: Exception) {
                logDebugMessage("VOUCHER_CHECK: code=$code, exception=${e.message}")
                return@launch
            }
            if (result !is DiscountsOk && appliedVoucher.value?.code == code) {
                logDebugMessage("VOUCHER_CHECK: code=$code no longer valid")
                resetVoucherState()
            }
        }
    }

    fun clearRedeemError() {
        voucherError.value = null
    }

    /** The price of [product] in micros after the applied voucher's discount, or null without one. */
    fun getDiscountedPrice(product: IapProduct): Long? {
        val discount = appliedVoucher.value?.discountFor(product.productId) ?: return null
        if (discount <= 0) return null
        return product.priceAmountMicros / 100 * (100 - discount)
    }

    fun refreshPremiumState() {
        refreshGuestSync()
        loadUserTier()
    }

    fun emitPurchaseEvent(
        stage: PurchaseStage,
        purchase: IapPurchaseInfo?,
        message: String? = null,
        responseCode: Int? = null,
        productId: String? = null,
    ) {
        val params = LinkedHashMap<String, Any>()
        params["stage"] = stage.label
        (productId ?: purchase?.productId ?: selectedProduct.value?.productId)?.let { params["product_id"] = it }
        purchase?.orderId?.let { params["order_id"] = it }
        message?.let { params["message"] = it }
        responseCode?.let { params["response_code"] = it }
        analytics.tracker.trackEventWithParams("iap_purchase_stage", params)
    }

    /** Reports a step of the bank transfer flow that went wrong. */
    fun logAnalyticsEvent(
        eventType: IapErrorType,
        bankCode: String? = null,
        productId: String? = null,
        startTime: Long? = null,
        transactionId: String? = null,
        errorMessage: String? = null,
        qrcodeUrl: String? = null,
        status: Long? = null,
        exception: ProcessingException? = null,
        addDays: Int? = null,
    ) {
        val params = LinkedHashMap<String, Any>()
        params["error_type"] = eventType.label
        params["plan"] = (selectedPlanState.value ?: FrameTier.PREMIUM).name.lowercase()
        bankCode?.let { params["bank_code"] = it }
        productId?.let { params["product_id"] = it }
        startTime?.let { params["duration_ms"] = System.currentTimeMillis() - it }
        transactionId?.let { params["transaction_id"] = it }
        errorMessage?.let { params["error_message"] = it }
        qrcodeUrl?.let { params["qrcode_url"] = it }
        status?.let { params["status"] = it }
        exception?.let { params["exception"] = it.toString() }
        addDays?.let { params["add_days"] = it }
        analytics.tracker.trackEventWithParams("iap_bank_transfer_error", params)
    }

    fun logDebugMessage(message: String) {
        LogHelper.log(4, "$message $debugTag", "IapPurchaseDebug")
    }
}
