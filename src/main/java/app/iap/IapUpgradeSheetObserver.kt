package app.iap

import alerts.AlertHelper
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumBannerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumButtonRestoreView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapFeaturesComparisonView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.helper.EcosystemHelper
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import app.purchase.NotebookFilter
import app.purchase.VoucherRepository
import dialogs.UpgradeOfferDialog
import entities.AppliedVoucher
import billing.FeatureType
import billing.Included
import billing.NotIncluded
import billing.UpgradeFeatureRow
import billing.IapPlan
import billing.IapProduct
import entities.MonthlyOfferConfig
import entities.ProductPriceInfo
import entities.PurchasePrefs
import billing.SubscriptionDetail
import billing.Limited
import entities.UpgradeOffer
import app.blackfriday.PlanTier
import admob.AdsRemovedEvent
import handlers.IndexedCallback
import jobs.IndexedSuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lambdas.IndexedActivityCallback
import lambdas.IndexedRunnable
import logging.LogHelper
import messages.ToastMessages
import org.greenrobot.eventbus.EventBus
import premium.PremiumUiStateMapper
import redeem.ConfirmRedeem
import redeem.OpenEcosystem
import redeem.OpenPurchase
import redeem.PurchaseLoadFailed
import redeem.RedeemEffect
import redeem.RedeemFailed
import redeem.RedeemIdle
import redeem.RedeemReady
import redeem.RedeemSucceeded
import redeem.ShowRedeemError
import redeemsheets.VoucherRedeemConfirmBottomSheet
import redeemsheets.VoucherRedeemSuccessBottomSheet
import requests.VoucherRequest
import app.toast.ToastType
import viewmodel.IapUpgradeViewModel
import viewmodel.RestoreBlocked
import viewmodel.RestoreFailed
import app.premium.RestoreLoading
import viewmodel.RestoreMarker
import viewmodel.RestoreState
import viewmodel.RestoreSucceeded
import app.iap.bank.VoucherDialog
import voucher.PurchaseDialogs
import app.iap.bank.VoucherStatus
import java.util.Locale

/**
 * Observers of the first-commit upgrade sheet (kinds 0, 1, 3, 4/5, 7, 8, 9, 11-13, 15-19, 21, 23, 24, 25 and 27
 * of the R8-merged app.iap.IapPurchaseCollector), moved here because nothing in the tree creates these
 * kinds: the tree's IapUpgradeBottomSheet creates only kind 26 and observes its view models its own way.
 * The lines are as they stood there.
 */
class IapUpgradeSheetObserver(
    val fragment: IapUpgradeBottomSheet,
    val resumeIndex: kotlin.Int
) : (kotlin.Any?) -> kotlin.Any? {

    private fun onSubscriptionDetail(value: kotlin.Any?): kotlin.Any {
            val subDetail = value as SubscriptionDetail?
            val plan = fragment.upgradeViewModel.selectedPlanState.value ?: IapPlan.PREMIUM
            val tier = fragment.upgradeViewModel.userTier.value
            val hasAccess = fragment.hasAccess(tier, plan)
            val purchasedInfo = fragment.upgradeViewModel.purchasedInfo.value
            val hasValidPurchasedInfo = purchasedInfo != null && (purchasedInfo.isPremium || purchasedInfo.isPlatinum)
            LogHelper.log(4, "observer subscriptionDetail: detail=${subDetail != null}, isPremium=${subDetail?.isPremium}, hasAccess=$hasAccess, hasValidPurchasedInfo=$hasValidPurchasedInfo, sub=${subDetail?.sub}", "IapPurchasedDebug")

            // Subscription detail is drawn only when no purchased info reports premium or
            // platinum, so valid purchased info always takes precedence over it.
            if (!hasAccess || subDetail == null || !subDetail.isPremium || hasValidPurchasedInfo) {
                LogHelper.log(4, "observer subscriptionDetail: SKIP (không có access hoặc detail không hợp lệ)", "IapPurchasedDebug")
                return Unit
            }

            LogHelper.log(4, "observer subscriptionDetail: → setState plan=$plan", "IapPurchasedDebug")
            (fragment.binding!!.packageTab as IapPackageTabView).getViewPurchased().setState(plan, subDetail)
            return Unit
        }

    private fun onPackagesLoaded(value: kotlin.Any?): kotlin.Any {
            val packages = value as kotlin.collections.List<IapProduct>
            (fragment.binding!!.packageTab as IapPackageTabView).setPackages(packages)
            fragment.updateBuyButtonState()
            val autoSkuArg = fragment.arguments?.getString("auto_checkout_sku")
            // A null or blank auto_checkout_sku never selects a package.
            val matchedPkg = if (autoSkuArg != null && !autoSkuArg.isBlank()) {
                packages.firstOrNull { it.productId == autoSkuArg }
            } else {
                null
            }
            if (matchedPkg != null) {
                // The argument is removed before the purchase starts, so a later package emission
                // cannot trigger a second automatic checkout. If the SKU is not in this list, the
                // argument stays and a later list can still match it.
                fragment.arguments?.remove("auto_checkout_sku")
                fragment.upgradeViewModel.selectProduct(matchedPkg)
                (fragment.binding!!.packageTab as IapPackageTabView).selectProductById(matchedPkg.productId)
                fragment.startPurchase()
            }
            if (packages.isNotEmpty()) {
                // The debug voucher code is taken only once a non-empty package list arrives, and
                // it is cleared before use so it is applied at most once. With a debug redeem step
                // set it is applied directly; otherwise the voucher sheet opens prefilled.
                fragment.debugVoucherCode?.let { voucherArg ->
                    fragment.debugVoucherCode = null
                    if (fragment.debugRedeemStep != null) {
                        fragment.upgradeViewModel.applyVoucher(VoucherRequest(voucherArg, false, false))
                    } else {
                        fragment.showVoucherSheet(voucherArg, fragment.debugVoucherApply)
                    }
                }
            }

            val analytics = fragment.analytics.tracker
            val plan = fragment.upgradeViewModel.selectedPlanState.value?.name ?: ""
            val source = fragment.analyticsSource
            val billingStatus = fragment.upgradeViewModel.billingStatus
            analytics.trackEventWithParams(
                "iap_upgrade_package_list_loaded",
                mapOf(
                    "plan" to plan,
                    "source" to source,
                    "package_count" to packages.size,
                    "product_ids" to packages.joinToString(separator = ",") { it.productId },
                    "billing_ready" to (if (billingStatus != null && billingStatus.isReady) 1 else 0),
                    "billing_response_code" to (if (billingStatus != null) billingStatus.responseCode else -999),
                    "raw_count" to (if (billingStatus != null) billingStatus.rawCount else -1)
                )
            )

            if (packages.isEmpty()) {
                (fragment.binding!!.bottomDrawer as IapBottomDrawerView).visibility = View.GONE
                fragment.visibilityDone = false
            }
            return Unit
        }

    private fun onSelectedProductChanged(value: kotlin.Any?): kotlin.Any {
            // A null selection skips the highlight and bind but still refreshes the buy button.
            val selected = value as IapProduct?
            if (selected != null) {
                (fragment.binding!!.packageTab as IapPackageTabView).selectProductById(selected.productId)
                val planSnap = fragment.upgradeViewModel.selectedPlanState.value ?: IapPlan.PREMIUM
                (fragment.binding!!.bottomDrawer as IapBottomDrawerView).bind(selected, planSnap, fragment.upgradeViewModel.getDisplayPrice(selected))
            }
            fragment.updateBuyButtonState()
            return Unit
        }

    private fun onFreeProductsLoaded(value: kotlin.Any?): kotlin.Any {
            val freeSkus = value as kotlin.collections.Set<Nothing>
            (fragment.binding!!.packageTab as IapPackageTabView).setFreeProducts(freeSkus)
            if (freeSkus.isNotEmpty() && fragment.debugRedeemStep != null) {
                (fragment.binding!!.container as FrameLayout).post(IndexedRunnable(fragment, 4))
            }
            val selectedPkg = fragment.upgradeViewModel.selectedProduct.value
            // The drawer is rebound so the selected package's display price reflects the new free
            // set.
            if (selectedPkg != null) {
                val planSnapshot = fragment.upgradeViewModel.selectedPlanState.value ?: IapPlan.PREMIUM
                (fragment.binding!!.bottomDrawer as IapBottomDrawerView).bind(selectedPkg, planSnapshot, fragment.upgradeViewModel.getDisplayPrice(selectedPkg))
            }
            fragment.updateBuyButtonState()
            return Unit
        }

    private fun onPlanSelected(value: kotlin.Any?): kotlin.Any {
            val newPlan = value as IapPlan
            val tracker = fragment.analytics.tracker
            val sourceVal = fragment.analyticsSource
            val baseParams = fragment.purchaseViewModel.commonParams
            // The tab click is logged before the plan is selected.
            tracker.trackEventWithParams(
                "iap_upgrade_plan_tab_click",
                baseParams + mapOf("source" to sourceVal, "plan" to newPlan.name)
            )
            fragment.upgradeViewModel.selectPlan(newPlan)
            return Unit
        }

    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        return when (resumeIndex) {
            0 -> {
                    val newPlan = p1 as IapPlan
                    (fragment.binding!!.packageTab as IapPackageTabView).setPlan(newPlan, false)
                    val mainVM = fragment.purchaseViewModel
                    val newState = mainVM.state.copy(plan = newPlan)
                    mainVM.state = newState
                    mainVM.uiModel.value = PremiumUiStateMapper.toUiModel(newState)
                    val newIsPremium = newPlan == IapPlan.PREMIUM
                    (fragment.binding!!.ivPlanBackground as ImageView).setImageResource(
                        if (newIsPremium) 2131230998 else 2131230996
                    )
                    val drawer = fragment.binding!!.bottomDrawer as IapBottomDrawerView
                    drawer.plan = newPlan
                    drawer.refresh()
                    val upgradeVM = fragment.upgradeViewModel
                    val featureRows = upgradeVM.featureRows
                    val repository = upgradeVM.featureUseCase.repository as NotebookFilter
                    val baseContext = repository.context
                    val empty = NotIncluded
                    val check = Included.INSTANCE
                    // Chuỗi của bảng so sánh lấy theo ngôn ngữ của app
                    val locale = LocaleHelper.getAppLocale(baseContext)
                    // The configuration is copied before setLocale, so the repository's own
                    // context keeps its resources unchanged.
                    val configuration = Configuration(baseContext.resources.configuration)
                    configuration.setLocale(locale)
                    val context = baseContext.createConfigurationContext(configuration)
                    // Only ordinals 0 and 1 have a feature table. Any further plan value reaches
                    // the throwing branch below.
                    val featuresList = when (newPlan.ordinal) {
                        0 -> repository.filterNotes(
                            listOf(
                                FeatureType.SYSTEMATIC_LESSONS to UpgradeFeatureRow(context.getString(2131952880), Limited(context.getString(2131952875)), empty, empty),
                                FeatureType.HIRA_KATA_ADVANCED to UpgradeFeatureRow(context.getString(2131952873), Limited(context.getString(2131952875)), empty, empty),
                                FeatureType.JLPT_TESTS to UpgradeFeatureRow(context.getString(2131952874), Limited(context.getString(2131952875)), empty, empty),
                                FeatureType.MULTI_DEVICE to UpgradeFeatureRow(
                                    context.getString(2131952876),
                                    Limited(context.getString(2131952214)),
                                    Limited(context.getString(2131952215)),
                                    Limited(context.getString(2131953830))
                                ),
                                FeatureType.DUBBED_VIDEOS to UpgradeFeatureRow(context.getString(2131952872), check, empty, empty),
                                FeatureType.NO_ADS to UpgradeFeatureRow(context.getString(2131952877), check, empty, empty),
                                FeatureType.OFFLINE to UpgradeFeatureRow(context.getString(2131952878), check, empty, empty),
                                FeatureType.VIP_MISSIONS to UpgradeFeatureRow(context.getString(2131952882), check, empty, empty),
                                FeatureType.TOPIC_COURSES to UpgradeFeatureRow(context.getString(2131952881), check, empty, empty)
                            )
                        )
                        1 -> {
                            // In this table the AI rows come first, and MULTI_DEVICE repeats one
                            // label in the last two columns.
                            val includedLabel = context.getString(2131952875)
                            val multiDeviceLabel = context.getString(2131952215)
                            repository.filterNotes(
                                listOf(
                                    FeatureType.AI_PERSONALIZED_LESSONS to UpgradeFeatureRow(context.getString(2131952870), check, Limited(includedLabel), empty),
                                    FeatureType.AI_DIRECT_CHAT to UpgradeFeatureRow(context.getString(2131952869), check, Limited(includedLabel), empty),
                                    FeatureType.AI_REAL_CONVERSATIONS to UpgradeFeatureRow(context.getString(2131952871), check, Limited(includedLabel), empty),
                                    FeatureType.PRONUNCIATION_ANALYSIS to UpgradeFeatureRow(context.getString(2131952879), check, Limited(includedLabel), empty),
                                    FeatureType.MULTI_DEVICE to UpgradeFeatureRow(
                                        context.getString(2131952876),
                                        Limited(context.getString(2131952214)),
                                        Limited(multiDeviceLabel),
                                        Limited(multiDeviceLabel)
                                    ),
                                    FeatureType.SYSTEMATIC_LESSONS to UpgradeFeatureRow(context.getString(2131952880), Limited(includedLabel), empty, empty),
                                    FeatureType.HIRA_KATA_ADVANCED to UpgradeFeatureRow(context.getString(2131952873), Limited(includedLabel), empty, empty),
                                    FeatureType.JLPT_TESTS to UpgradeFeatureRow(context.getString(2131952874), Limited(includedLabel), empty, empty),
                                    FeatureType.DUBBED_VIDEOS to UpgradeFeatureRow(context.getString(2131952872), check, empty, empty),
                                    FeatureType.NO_ADS to UpgradeFeatureRow(context.getString(2131952877), check, empty, empty),
                                    FeatureType.OFFLINE to UpgradeFeatureRow(context.getString(2131952878), check, empty, empty),
                                    FeatureType.VIP_MISSIONS to UpgradeFeatureRow(context.getString(2131952882), check, empty, empty),
                                    FeatureType.TOPIC_COURSES to UpgradeFeatureRow(context.getString(2131952881), check, empty, empty)
                                )
                            )
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    featureRows.k(featuresList)
                    // Purchased visibility is updated only once a tier is known.
                    fragment.upgradeViewModel.userTier.value?.let { tier ->
                        fragment.updatePurchasedVisibility(tier)
                    }

                    // Packages are reloaded for the new plan after the tab, state, background and
                    // feature rows have already switched.
                    fragment.upgradeViewModel.loadPackages(newPlan)
                    val sourceVal = fragment.analyticsSource
                    val baseParams = fragment.purchaseViewModel.commonParams
                    val eventParams = baseParams + mapOf("source" to sourceVal, "plan" to newPlan.name)
                    // PLATINUM logs the platinum screen view, and every other plan logs the
                    // premium view.
                    if (newPlan == IapPlan.PLATINUM) {
                        fragment.analytics.tracker.trackEventWithParams("iap_platinum_scr_view", eventParams)
                    } else {
                        fragment.analytics.tracker.trackEventWithParams("iap_premium_scr_view", eventParams)
                    }
                    return Unit
                }
            1 -> {
                    val isPurchased = p1 as kotlin.Boolean?
                    val mainVM = fragment.purchaseViewModel
                    // A null purchase flag counts as not purchased.
                    val newState = mainVM.state.copy(isPurchased = isPurchased == true)
                    mainVM.state = newState
                    mainVM.uiModel.value = PremiumUiStateMapper.toUiModel(newState)
                    val tier = fragment.upgradeViewModel.userTier.value
                    if (tier != null) {
                        val wasCompact = (fragment.binding!!.packageTab as IapPackageTabView).isCompactMode
                        fragment.updatePurchasedVisibility(tier)
                        val nowCompact = (fragment.binding!!.packageTab as IapPackageTabView).isCompactMode
                        // Packages reload only when the tab leaves compact mode. Staying compact,
                        // or entering it, does not reload.
                        if (wasCompact && !nowCompact) {
                            fragment.upgradeViewModel.selectedPlanState.value?.let {
                                fragment.upgradeViewModel.loadPackages(it)
                            }
                        }
                    }
                    return Unit
                }
            3 -> {
                    val purchaseResult = p1 as kotlin.Boolean?
                    LogHelper.log(4, "observer purchaseResult: result=$purchaseResult", "IapPurchasedDebug")
                    // A null result means nothing is pending. A true or false result is handled
                    // once and then cleared, which covers both success and failure.
                    if (purchaseResult != null) {
                        // A missing product or plan is logged as an empty string.
                        val productId = fragment.upgradeViewModel.selectedProduct.value?.productId ?: ""
                        val planName = fragment.upgradeViewModel.selectedPlanState.value?.name ?: ""
                        if (purchaseResult) {
                            LogHelper.log(4, "observer purchaseResult: success → update UI in-place", "IapPurchasedDebug")
                            val ctx = fragment.context
                            if (ctx != null) {
                                // Mode 0 is MODE_PRIVATE. The purchase mark is written only while
                                // the fragment is attached to a context.
                                val sharedPreferences = ctx.getSharedPreferences("com.belmevex.heyjapan", 0)
                                PurchasePrefs.markPurchased(sharedPreferences)
                            }
                            val tracker = fragment.analytics.tracker
                            tracker.trackEventWithParams(
                                "purchase_completed",
                                mapOf(
                                    "product_id" to productId,
                                    "plan" to planName,
                                    "source" to fragment.analyticsSource,
                                    "voucher_code" to (fragment.upgradeViewModel.appliedVoucher.value?.code ?: "")
                                )
                            )
                            val source = fragment.analyticsSource
                            val country = fragment.getZenveTorCountryUseCase.getCountry()
                            val zenveTorIds = MonthlyOfferConfig.productIds
                            // Locale.ROOT keeps the lowercasing independent of the device locale,
                            // for example the Turkish dotted and dotless i.
                            val lowerProductId = productId.lowercase(Locale.ROOT)
                            var zenveTorParams: kotlin.collections.Map<kotlin.String, kotlin.String>? = null
                            if (Yo.z_2.P(lowerProductId, "heyj_pre1months", false)) {
                                // Any source other than monthly_offer_popup is reported as
                                // paywall.
                                val offerSource = if (source != "monthly_offer_popup") "paywall" else "monthly_offer_popup"
                                zenveTorParams = mapOf("country" to country, "source" to offerSource)
                            }
                            if (zenveTorParams != null) {
                                fragment.analytics.tracker.trackEventWithParams("monthly_offer_purchase_success", zenveTorParams)
                            }
                            // Premium state, subscription detail and purchased info are reloaded
                            // so the sheet updates in place instead of closing.
                            fragment.upgradeViewModel.refreshPremiumState()
                            fragment.upgradeViewModel.loadSubscriptionDetail()
                            fragment.upgradeViewModel.loadPurchasedInfo()
                            val scrollView = fragment.binding!!.scrollView as NestedScrollView
                            scrollView.v(0 - scrollView.scrollX, 0 - scrollView.scrollY, false)
                            EventBus.getDefault().post(AdsRemovedEvent())
                            // The pending success dialog is consumed, so it shows at most once.
                            // Without one, the sheet is dismissed only when the ecosystem gift
                            // call below returns true.
                            val successPlan = fragment.upgradeViewModel.consumePendingSuccessDialog()
                            if (successPlan != null) {
                                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                                PurchaseDialogs.showPurchaseSuccess(supportFragmentManager, successPlan)
                            } else {
                                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                                val upgradeVM = fragment.upgradeViewModel
                                if (com.bumptech.glide.UiHelpers2.showEcosystemGiftSheetIfAllowed(supportFragmentManager, upgradeVM::consumeEcosystemGiftSheet)) {
                                    fragment.dismissAllowingStateLoss()
                                }
                            }
                        } else {
                            val purchaseError = fragment.upgradeViewModel.lastPurchaseError
                            fragment.analytics.tracker.trackEventWithParams(
                                "purchase_failed",
                                mapOf(
                                    "product_id" to productId,
                                    "plan" to planName,
                                    "source" to fragment.analyticsSource,
                                    "error_type" to (purchaseError?.errorType ?: "unknown"),
                                    "error_code" to (purchaseError?.errorCode?.toString() ?: ""),
                                    "user_id" to (purchaseError?.userId ?: "")
                                )
                            )
                        }
                        // The result is cleared so the same purchase outcome is not handled twice.
                        fragment.upgradeViewModel.clearPurchaseResult()
                    }
                    return Unit
                }
            4, 5 -> {
                    // Only the scroll event matters here; its value is ignored.
                    p1 as kotlin.Int?
                    fragment.updateStickyHeader()
                    fragment.purchaseViewModel.trackScrollDepth(fragment.scrollDepth())
                    return Unit
                }
            7 -> {
                    val banners = p1 as kotlin.collections.List<Nothing>?
                    if (!fragment.bannerLock.isLocked) {
                        (fragment.binding!!.homePremiumBanner as HomePremiumBannerView).updateBanners(banners ?: emptyList())
                    }
                    return Unit
                }
            8 -> {
                    p1 as ProductPriceInfo?
                    fragment.updateBuyButtonState()
                    return Unit
                }
            9 -> {
                    // The emitted value is ignored, and the config is read back from the view
                    // model.
                    p1 as kotlin.String?
                    (fragment.binding!!.packageTab as IapPackageTabView).setEarlyBirdConfig(fragment.upgradeViewModel.earlyBirdConfig.value)
                    return Unit
                }
            11 -> {
                    val eligibleTabs = p1 as kotlin.collections.List<Nothing>
                    val plan = fragment.upgradeViewModel.selectedPlanState.value ?: IapPlan.PREMIUM
                    (fragment.binding!!.featuresComparison as IapFeaturesComparisonView).bind(plan, eligibleTabs)
                    return Unit
                }
            12 -> {
                    // A null reason or a detached fragment ends this branch without a message.
                    val errorReason = p1 as kotlin.String? ?: return Unit
                    val ctx = fragment.context ?: return Unit
                    val voucherBS = fragment.childFragmentManager
                        .findFragmentByTag("IapVoucherBottomSheet") as? VoucherDialog
                    // voucherBS may be null when the voucher sheet is not shown. It is passed
                    // through as is.
                    val showError = IndexedCallback(29, voucherBS, ctx as BaseActivity)
                    val invalidMetric = mapOf("voucher_code" to fragment.upgradeViewModel.currentVoucherCode)
                    // not_supported logs its own event. Every other reason, including unknown
                    // ones, logs iap_voucher_apply_invalid.
                    when (errorReason) {
                        "iap_voucher_not_supported" -> {
                            fragment.analytics.tracker.trackEventWithParams("iap_voucher_apply_not_supported", invalidMetric)
                            showError.invoke(ctx.getString(2131952932))
                        }
                        "iap_voucher_invalid" -> {
                            fragment.analytics.tracker.trackEventWithParams("iap_voucher_apply_invalid", invalidMetric)
                            showError.invoke(ctx.getString(2131952931))
                        }
                        "voucher_redeem_error_expired",
                        "voucher_redeem_error_exhausted",
                        "voucher_redeem_error_used" -> {
                            fragment.analytics.tracker.trackEventWithParams("iap_voucher_apply_invalid", invalidMetric)
                            // The three reasons listed here each map to a string, so the null case
                            // cannot occur inside this branch.
                            val resId = when (errorReason) {
                                "voucher_redeem_error_expired" -> 2131955407
                                "voucher_redeem_error_exhausted" -> 2131955406
                                "voucher_redeem_error_used" -> 2131955410
                                else -> null
                            }
                            resId?.let { showError.invoke(ctx.getString(it)) }
                        }
                        else -> {
                            fragment.analytics.tracker.trackEventWithParams("iap_voucher_apply_invalid", invalidMetric)
                            showError.invoke(ctx.getString(2131952929))
                        }
                    }
                    return Unit
                }
            13 -> {
                    val voucherResult = p1 as AppliedVoucher?
                    if (voucherResult != null) {
                        val code = voucherResult.code
                        val ctx = fragment.context
                        val voucherBS = fragment.childFragmentManager.findFragmentByTag("IapVoucherBottomSheet") as? VoucherDialog

                        if (ctx != null) {
                            // Message priority runs from free products, to a gift, to the plain
                            // success message.
                            val successMsgRes = when {
                                voucherResult.freeProducts.isNotEmpty() -> 2131955399
                                voucherResult.isGift -> 2131952925
                                else -> 2131952933
                            }
                            voucherBS?.let {
                                it.showStatus(VoucherStatus.SUCCESS, ctx.getString(successMsgRes))
                                (it.binding!!.btnDone as LinearButton).postDelayed(it.dismissRunnable, 1000L)
                            }
                        }

                        val voucherSelectedPrg = (fragment.binding!!.packageTab as IapPackageTabView).getSelectedProduct()
                        // The discounted price stays null when no product is selected or when the
                        // view model gives no discounted price. It is then logged as 0L.
                        var discountedPrice: kotlin.String? = null
                        if (voucherSelectedPrg != null) {
                            val variantPrice = fragment.upgradeViewModel.getDiscountedPrice(voucherSelectedPrg)
                            if (variantPrice != null) {
                                discountedPrice = IapUpgradeViewModel.formatPrice(variantPrice, voucherSelectedPrg.currencyCode)
                            }
                        }

                        fragment.analytics.tracker.trackEventWithParams(
                            "iap_voucher_apply_success",
                            mapOf(
                                "voucher_code" to code,
                                "product_id" to (if (voucherSelectedPrg != null) voucherSelectedPrg.productId else ""),
                                "discounted_price" to (discountedPrice ?: 0L),
                                "voucher_code" to code
                            )
                        )

                        (fragment.binding!!.packageTab as IapPackageTabView).applyVoucherPrice(discountedPrice, code)
                        (fragment.binding!!.bottomDrawer as IapBottomDrawerView).showVoucher(discountedPrice, code)
                    } else {
                        (fragment.binding!!.packageTab as IapPackageTabView).applyVoucherPrice(null, null)
                        (fragment.binding!!.bottomDrawer as IapBottomDrawerView).showVoucher(null, null)
                    }
                    return Unit
                }
            // kind 14 moved to app.iap.IapPurchaseCollector (the sheet observes its view model's restore state).
            15 -> {
                    val offer = p1 as UpgradeOffer?
                    if (offer == null) {
                        fragment.upgradeDialog?.dismiss()
                        fragment.upgradeDialog = null
                    } else if (fragment.upgradeDialog?.isShowing != true) {
                        fragment.activity?.let { activity ->
                            val dialog = UpgradeOfferDialog(
                                activity,
                                IapUpgradeAction(fragment, 6),
                                IapUpgradeAction(fragment, 7)
                            )
                            dialog.show()
                            fragment.upgradeDialog = dialog
                        }
                    }
                    return Unit
                }
            16 -> {
                    (p1 as kotlin.Boolean?)?.let { found ->
                        val ctx = fragment.context
                        if (ctx != null) {
                            // Only a false result shows the warning. The result is reset to null
                            // in both cases, provided a context exists.
                            if (!found) {
                                Vp_show(ctx, fragment.getString(2131952916), ToastType.WARNING)
                            }
                            fragment.upgradeViewModel.restoreCheckResult.k(null)
                        }
                    }
                    return Unit
                }
            17 -> {
                    val voucherEvent = p1 as Event<*>?
                    if (voucherEvent != null) {
                        // getContentIfNotHandled hands the effect out once, so a repeated delivery
                        // of the same Event yields null and nothing runs again.
                        val voucherEffect = voucherEvent.getContentIfNotHandled() as RedeemEffect?
                        if (voucherEffect != null) {
                            if (voucherEffect == PurchaseLoadFailed) {
                                if (fragment.isAdded) {
                                    PurchaseDialogs.showRetryError(
                                        fragment.childFragmentManager,
                                        IapUpgradeAction(fragment, 4),
                                        "iap_purchase",
                                        2131955416,
                                        IapUpgradeAction(fragment, 5)
                                    )
                                }
                            } else if (voucherEffect == ConfirmRedeem) {
                                val effect = fragment.voucherViewModel.state.value
                                val snapshot = fragment.voucherState()
                                val ready = effect as? RedeemReady
                                if (ready != null) {
                                    val voucher = ready.info.voucher
                                    // A redeem confirmation is dropped when the ready voucher
                                    // differs from the fragment's snapshot in code or product id,
                                    // or when there is no snapshot. Then the pending offer flag is
                                    // cleared, the state returns to RedeemIdle only if it is still
                                    // RedeemReady, and no confirm sheet is shown.
                                    if (voucher != null && (snapshot == null || snapshot.code != voucher.code || snapshot.product.id != voucher.product.id)) {
                                        fragment.hasActiveOffer = false
                                        val redeemVM = fragment.voucherViewModel
                                        val mutableState = redeemVM.mutableState
                                        if (mutableState.value !is RedeemReady) {
                                            return Unit
                                        }
                                        redeemVM.pendingRedeem = false
                                        mutableState.k(RedeemIdle)
                                        return Unit
                                    }
                                }
                                if (fragment.isAdded) {
                                    val fragMgr = fragment.childFragmentManager
                                    // Each sheet is shown only when no fragment with its tag
                                    // exists, so repeated effects do not stack copies.
                                    if (!fragMgr.isStateSaved && fragMgr.findFragmentByTag("VoucherRedeemConfirmBottomSheet") == null) {
                                        VoucherRedeemConfirmBottomSheet().show(fragMgr, "VoucherRedeemConfirmBottomSheet")
                                    }
                                    // A pending offer starts the redeem once, and the flag is
                                    // cleared first.
                                    if (fragment.hasActiveOffer) {
                                        fragment.hasActiveOffer = false
                                        fragment.voucherViewModel.startRedeem()
                                    }
                                }
                            } else if (voucherEffect == RedeemSucceeded) {
                                val store = (fragment.upgradeViewModel.cachedVoucherUseCase.repository as VoucherRepository).localSource.store
                                // Both cached voucher keys are removed together so neither is left
                                // behind on its own.
                                store.remove("iap_cached_voucher_code")
                                store.remove("iap_cached_voucher_saved_at")
                                fragment.upgradeViewModel.refreshPremiumState()
                                fragment.upgradeViewModel.loadSubscriptionDetail()
                                if (fragment.isAdded) {
                                    fragment.dismissVoucherConfirm()
                                    val fragMgr = fragment.childFragmentManager
                                    if (!fragMgr.isStateSaved && fragMgr.findFragmentByTag("VoucherRedeemSuccessBottomSheet") == null) {
                                        VoucherRedeemSuccessBottomSheet().show(fragMgr, "VoucherRedeemSuccessBottomSheet")
                                    }
                                }
                            } else if (voucherEffect is RedeemFailed) {
                                val messageRes = voucherEffect.messageRes
                                // A null messageRes shows no toast, but the redeem error is still
                                // cleared.
                                if (messageRes != null) {
                                    val resId = messageRes.toInt()
                                    val ctx = fragment.context
                                    if (ctx != null) {
                                        Vp_show(ctx, ctx.getString(resId), ToastType.ERROR)
                                    }
                                }
                                fragment.upgradeViewModel.clearRedeemError()
                            } else if (voucherEffect is ShowRedeemError) {
                                val errMsg = voucherEffect.messageRes
                                val ctx = fragment.context
                                if (ctx != null) {
                                    Vp_show(ctx, ctx.getString(errMsg), ToastType.ERROR)
                                }
                            } else if (voucherEffect is OpenPurchase) {
                                fragment.dismissVoucherConfirm()
                                fragment.showPurchaseResult(voucherEffect.result)
                            } else {
                                // Every effect type other than those above and OpenEcosystem
                                // throws.
                                if (voucherEffect !is OpenEcosystem) {
                                    throw NoWhenBranchMatchedException()
                                }
                                fragment.upgradeViewModel.resetVoucherState()
                                fragment.dismissVoucherConfirm()
                                val isInstalled = voucherEffect.isInstalled
                                fragment.activity?.let { act ->
                                    if (isInstalled) {
                                        EcosystemHelper.openApp(act)
                                    } else {
                                        EcosystemHelper.showInstallDialog(act, IndexedActivityCallback(8, act, fragment))
                                    }
                                }
                            }
                        }
                    }
                    return Unit
                }
            18 -> {
                    // When true, stored purchased info is restored only if it reports premium or
                    // platinum. Both store flags are then rewritten from it.
                    if (p1 as kotlin.Boolean) {
                        val upgradeVM = fragment.upgradeViewModel
                        val purchaseStore = upgradeVM.purchaseStore
                        val stored = purchaseStore.getPurchasedInfo()
                        if (stored != null) {
                            val isPlatinum = stored.isPlatinum
                            val isPremium = stored.isPremium
                            if (isPremium || isPlatinum) {
                                upgradeVM.mutablePurchasedInfo.k(stored)
                                purchaseStore.setPremium(isPremium)
                                purchaseStore.setPlatinum(isPlatinum)
                                upgradeVM.refreshPremiumState()
                            }
                        }
                    }
                    return Unit
                }
            19 -> {
                    val tier = p1 as PlanTier?
                    LogHelper.log(4, "observer userTier: $tier", "IapPurchasedDebug")

                    val pvm = fragment.purchaseViewModel
                    // A null tier throws here.
                    val userTier = tier!!
                    // The previous tier job is cancelled before a new one is launched, so at most
                    // one runs for the latest tier.
                    pvm.tierJob?.cancel(null)
                    val tierState = pvm.state.copy(userTier = userTier)
                    pvm.state = tierState
                    pvm.uiModel.value = PremiumUiStateMapper.toUiModel(tierState)
                    pvm.tierJob = pvm.viewModelScope.launch(
                        block = IndexedSuspendBlock(pvm, userTier, null, 23) as suspend CoroutineScope.() -> kotlin.Unit
                    )

                    val wasCompact = (fragment.binding!!.packageTab as IapPackageTabView).isCompactMode
                    fragment.updatePurchasedVisibility(userTier)
                    val nowCompact = (fragment.binding!!.packageTab as IapPackageTabView).isCompactMode

                    if (wasCompact && !nowCompact) {
                        fragment.upgradeViewModel.selectedPlanState.value?.let {
                            fragment.upgradeViewModel.loadPackages(it)
                        }
                    }
                    return Unit
                }
            21 -> onSubscriptionDetail(p1)
            23 -> onPackagesLoaded(p1)
            24 -> onSelectedProductChanged(p1)
            25 -> onFreeProductsLoaded(p1)
            27 -> onPlanSelected(p1)
            else -> throw IllegalArgumentException("kind " + resumeIndex)
        }
    }

    /**
     * Every toast here goes through this helper, so they all share the same final argument.
     */
    private fun Vp_show(context: android.content.Context, message: kotlin.String, type: ToastType) {
        ToastMessages.show(context, message, type, 60)
    }
}
