/*
 * Turns one callback object into many different actions. Each instance holds a target and an
 * integer kind, and execute() casts the target to the type that kind expects before acting on it,
 * so a mismatched pair fails with a ClassCastException when the action runs. The same instance
 * also serves as an index listener that forwards to a main navigation view, and as a Play Billing
 * purchases listener whose target must be a BillingManager. Onboarding kinds log analytics and
 * then advance the view model's step. The billing path reports revenue and a purchase event for
 * each new purchase, launches acknowledgement and hands the mapped purchases to the manager's
 * callback.
 */
package app.transport.dispatch

import app.callbacks3.ActionCallback as PendingAction
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.billing.BillingManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingFavouriteSubLevelView
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import app.course.model.CourseSelected as Goal
import app.course.model.SubLevelType as GoalDuration
import answer.ui.UnitViewHolder as LockedLessonViewHolder
import answer.ui.FooterViewHolder as LockedUnitViewHolder
import kotlinx.coroutines.launch
import app.callbacks3.IndexListener as ItemSelectedListener
import logging.LogHelper as DebugLog
import audio.DebugLogger as TransactionLog
import onboarding.DailyGoalTimeItem as GoalTimeItem
import onboarding.OnboardingStep
import app.ui.nav.FavoriteToggleView as LessonNavigationItemView
import app.ui.nav.ToggleCardView as NavigationItemView
import app.ui.nav.AppSettings as NavigationState
import app.onboarding2.LanguageSelectionFragment as GoalFragment
import app.onboarding2.SplashFragment as GoalIntroFragment
import app.onboarding2.OnboardingFragment2 as LanguageFragment
import app.onboarding2.StudyGoalFragment as LearnTimeFragment
import app.onboarding2.OnboardingListFragment as SourceSurveyFragment
import app.quiz.ui.WriteWordFragment
import toast.CustomToast
import logging.LogHelper as MessageLog
import app.util6.Utils
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel

/**
 * Kind is fixed at construction, so one instance always performs the same action. onIndexSelected
 * and onPurchasesUpdated ignore kind and cast target to their own types.
 */
class TaskDispatcher(
    val target: Any,
    val kind: Int,
) : app.callbacks3.ActionCallback, ItemSelectedListener, PurchasesUpdatedListener {
    // a (Google datatransport's CctTransportBackend request), b (AndroidX InputConnectionCompat's
    // commit-content handling), accept (Firebase In-App Messaging's trigger consumer) and m (the
    // Firebase In-App Messaging registrars' component factory) were library code merged in by R8; no
    // app code reaches them, and they are left to those libraries.

    override fun execute() {
        // Only kinds 0, 7, 9, 13, 14, 17, 18, 19, 20 and 27 have branches. Every other value,
        // including gaps such as 3 or 8, falls to the else branch and casts target to
        // OnboardingFavouriteSubLevelView.
        when(kind){
            // Delegates unchanged, so an existing ActionCallback can be wrapped.
            0 -> {(target as PendingAction).execute()}
            // kind 3 moved to app.transport.dispatch.LessonAlphabetItemViewAction (nothing creates it).
            // kind 4 moved to app.transport.dispatch.LessonReviewItemViewAction (nothing creates it).
            // kind 6 moved to app.transport.dispatch.LessonDialogDismissAction (nothing creates it).
            7 -> {
                (target as NavigationItemView).let {
                    // The button is hidden before the callback runs, so the hide happens even when
                    // no callback is set. The callback receives the view's icon resource, not a
                    // position.
                    it.hideButton()
                    it.callback?.onIndexSelected(it.iconRes)
                }
            }
            9 -> {
                (target as LessonNavigationItemView).let {
                    val binding = it.binding
                    // Either flag hides the first view and is cleared, so a later call only
                    // forwards the selection.
                    if (it.animating){
                        (binding.firstView as TextButton).visibility = View.GONE
                        it.animating = false
                    }
                    if (it.pendingToggle){
                        (binding.firstView as TextButton).visibility = View.GONE
                        it.pendingToggle= false
                        // Only the pendingToggle path sets hasShown, which lives on
                        // NavigationState rather than on this view.
                        NavigationState.hasShown = true
                    }
                    // Forwarding happens on every call, whether or not either flag was set.
                    it.callback?.onIndexSelected(it.iconRes)
                }
            }
            // Kinds 13 and 14 show the same toast, with the same style and message resource, built
            // from the item view's context.
            13 -> {
                (target as LockedLessonViewHolder).let { holder ->
                    CustomToast.make(holder.itemView.context, 2132018919, holder.itemView.context.getString(2131951951)).show()
                }
            }
            14 -> {
                (target as LockedUnitViewHolder).let { holder ->
                    CustomToast.make(holder.itemView.context, 2132018919, holder.itemView.context.getString(2131951951)).show()
                }
            }
            // kind 15 moved to app.transport.dispatch.IndicatorHideAction (nothing creates it).
            17 -> {
                (target as LearnTimeFragment).let {
                    // studyGoals is read as an untyped list and the first item with selected set
                    // is taken. A null list, an empty list or no selection skips only the
                    // analytics.
                    val goalTimes = it.onboardingViewModel.studyGoals.value as List<*>?
                    val selected =
                        goalTimes?.firstOrNull { item -> (item as GoalTimeItem).selected } as GoalTimeItem?

                    if (selected != null) {
                        val time = selected.minutes
                        // Example: 30 gives "30min". Any other value, such as 20, still gives
                        // "20min" through the else branch.
                        val duration = when (time) {
                            15 -> "15min"
                            30 -> "30min"
                            45 -> "45min"
                            else -> "${time}min"
                        }

                        it.analytics.logger.clickSubmitLearnTimeLogEvent(duration)
                    }

                    // Submission is signalled even when nothing is selected, so the flow continues
                    // whether or not analytics were logged.
                    it.onboardingViewModel.learnTimeSubmitted.setValue(Unit)
                }
            }
            18 -> {
                (target as GoalFragment).let {
                    val state = it.studyViewModel
                    // When lessonDetail has no value, nothing happens: no analytics and no step
                    // change.
                    if (it.viewModel.lessonDetail.value != null) {
                        val goal = it.viewModel.lessonDetail.value as Goal?
                        if (goal != null) {
                            // Analytics need a non-null course key. The sublevel name may be null
                            // and is passed on as is.
                            val code = goal.courseKeyId
                            if (code != null) {
                                val duration = goal.subLevelId?.name
                                it.analytics.logger.trackPermissionResult(code, duration)
                            }
                        }

                        // Only this one course key combined with the BEGINNER sublevel goes to the
                        // alphabet step. Any other course or sublevel, including a null goal or
                        // sublevel, goes to the reminder step.
                        if (goal != null && goal.courseKeyId == "5d36b694fd0d6e5ac8812b77439cf52d" &&
                            goal.subLevelId == GoalDuration.BEGINNER
                        ) {
                            state.selectStep(OnboardingStep.ALPHABET)
                        } else {
                            state.selectStep(OnboardingStep.REMINDER)
                        }
                    }
                }
            }
            19 -> {
                (target as GoalIntroFragment).let {
                    // The click is logged before the step advances to the introduction.
                    it.analytics.logger.logNextClick()

                    it.viewModel.selectStep(OnboardingStep.INTRODUCE)
                }
            }
            20 -> {
                (target as LanguageFragment).let {
                    val state = it.onboardingViewModel
                    val language = it.getStateViewModel().getSelectedLanguage()

                    // With an empty language, nothing is logged, no preference is written and the
                    // step stays where it is.
                    if (language.isNotEmpty()) {
                        it.analytics.logger.clickSubmitChooseLanguageLogEvent(language)

                        val useCase = it.onboardingStore
                        val localDataSource = useCase?.onboardingRepository
                        // The flag is written with apply(), which persists asynchronously, before
                        // the language comparison.
                        PreferenceHelper.getInstance().preferences.edit().putBoolean("onboarding_language", true).apply()

                        // The comparison is case-sensitive, so "en" and "EN" count as different. A
                        // null current value also differs, and both cases trigger setLanguage.
                        if (!state.currentLanguage.value.equals(
                                language,
                                false,
                            )
                        ) {
                            val viewModel = state
                            // setLanguage runs in viewModelScope and is not awaited, so the step
                            // change below may happen before the language is stored.
                            viewModel.viewModelScope.launch {
                                viewModel.setLanguage(language)
                            }
                        }

                        // Any non-empty language advances to GREETING, whether or not it changed.
                        state.selectStep(OnboardingStep.GREETING)
                    }
                }
            }
            // kind 21 moved to app.transport.dispatch.SourceSurveySubmitAction (nothing creates it).
            // kind 23 moved to app.transport.dispatch.AlphabetLessonStartAction (nothing creates it).
            // kind 24 moved to app.transport.dispatch.AlphabetQuestionStartAction (nothing creates it).
            // kind 25 moved to app.transport.dispatch.AlphabetPracticeStartAction (nothing creates it).
            // kind 26 moved to app.transport.dispatch.AlphabetReviewStartAction (nothing creates it).
            27 -> {
                (target as WriteWordFragment).let {
                    // The flag is toggled first, so the drawable and hint below reflect the new
                    // state.
                    it.isShowMeaning = !it.isShowMeaning

                    // The counter grows on every toggle, in both directions.
                    it.getProgress().converterListener++

                    val idDrawable =
                        if (it.isShowMeaning) {
                            // The drawable is chosen only by the toggled flag: one resource when
                            // the meaning is shown, the other when it is hidden.
                            2131231216
                        } else {
                            2131231217
                        }

                    it.binding.actionButton.setImageResource(idDrawable)

                    // The hint is visible exactly when the meaning is shown.
                    it.binding.strokeView.setHintVisible(it.isShowMeaning)
                }
            }
            else -> {(target as  OnboardingFavouriteSubLevelView).levelListener?.invoke()
            }
        }
    }

    // onApplyWindowInsets moved to app.transport.dispatch.FullScreenInsetsListener (nothing sets it).
    // c() moved to app.transport.dispatch.PagerIndicatorItemsUpdatedCallback (nothing sets it).

    // kind 8 moved to app.transport.dispatch.MainNavigationIndexListener (nothing creates it).
    override fun onIndexSelected(index: Int) {
        (target as OldMainNavigationView)
            .itemSelectedListener
            ?.onIndexSelected(index)
    }

    /**
     * For an OK result with a non-null list, each purchase that is PURCHASED and not yet
     * acknowledged gets revenue tracking, a purchase event and an acknowledgement launch. The
     * whole list, skipped items included, is then mapped for the callback. Any other outcome
     * passes an empty list.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val self = target as BillingManager

        val statusLines =
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    // Pending purchases and already acknowledged ones get no reporting or
                    // acknowledgement, yet they still appear in the mapped result.
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) {
                        continue
                    }

                    // Adjust revenue for subscriptions, tracked once per purchase token
                    try {
                        // Only the first product is used, so a purchase with several products
                        // reports the first one's price.
                        val sku = purchase.products.firstOrNull()
                        // Prices come only from cachedProductDetails. A product missing there is
                        // logged and tracked with no revenue.
                        val pd = if (sku != null) self.cachedProductDetails.firstOrNull { it.productId == sku } else null
                        if (pd == null) {
                            DebugLog.log(
                                Log.INFO,
                                "Adjust sub-revenue skip: no cached ProductDetails for sku=$sku",
                                "IapBillingDebug",
                            )
                        } else if (pd.productType == BillingClient.ProductType.SUBS) {
                            // The offer matching selectOfferToken is preferred. When no offer
                            // matches, the first offer is used.
                            val token = self.selectOfferToken(pd)
                            val offer =
                                pd
                                    .subscriptionOfferDetails
                                    ?.firstOrNull { it.offerToken == token }
                                    ?: pd.subscriptionOfferDetails?.firstOrNull()
                            // The first pricing phase is used, so an offer that starts with a
                            // trial reports the trial phase's price.
                            val phase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
                            if (phase == null) {
                                DebugLog.log(
                                    Log.INFO,
                                    "Adjust sub-revenue skip: no pricing phase for sku=$sku",
                                    "IapBillingDebug",
                                )
                            } else if (self.processingTokens.add(purchase.purchaseToken)) {
                                // This runs only when processingTokens.add returns true. Micros
                                // are divided by a million, so 4_990_000 becomes 4.99 in the
                                // phase's currency.
                                val amount = phase.priceAmountMicros / 1_000_000.0
                                val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                                adjustEvent.setRevenue(amount, phase.priceCurrencyCode)
                                // A missing sku or order id is sent as an empty string rather than
                                // leaving out the parameter.
                                adjustEvent.addCallbackParameter("sku", sku ?: "")
                                adjustEvent.addCallbackParameter("order_id", purchase.orderId ?: "")
                                Adjust.trackEvent(adjustEvent)
                                DebugLog.log(
                                    Log.INFO,
                                    "Adjust subscription_purchase revenue: sku=$sku amount=$amount " +
                                        phase.priceCurrencyCode,
                                    "IapBillingDebug",
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // An exception here is only logged. It does not stop the purchase event or
                        // the acknowledgement below.
                        MessageLog.logPrefixed(
                            Log.INFO,
                            "Adjust subscription revenue failed: ",
                            e.message,
                            "IapBillingDebug",
                        )
                    }

                    // Play Billing → Meta purchase event
                    try {
                        // Unlike the revenue block above, a missing product becomes an empty sku
                        // and still produces an event.
                        val sku = purchase.products.firstOrNull().orEmpty()
                        val pd = self.cachedProductDetails.firstOrNull { it.productId == sku }
                        // With these defaults, an unknown product or a missing price logs a zero
                        // amount with an empty currency.
                        var priceAmountMicros = 0L
                        var priceCurrencyCode = ""

                        if (pd != null) {
                            if (pd.productType == BillingClient.ProductType.SUBS) {
                                val token = self.selectOfferToken(pd)
                                val offer = pd.subscriptionOfferDetails
                                    ?.firstOrNull { it.offerToken == token }
                                    ?: pd.subscriptionOfferDetails?.firstOrNull()
                                val phase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
                                if (phase != null) {
                                    priceAmountMicros = phase.priceAmountMicros
                                    priceCurrencyCode = phase.priceCurrencyCode
                                }
                            } else {
                                // Non-subscription products read the one-time offer. If that offer
                                // is null, the defaults stay.
                                pd.oneTimePurchaseOfferDetails?.let { details ->
                                    priceAmountMicros = details.priceAmountMicros
                                    priceCurrencyCode = details.priceCurrencyCode
                                }
                            }
                        }

                        // The event is logged even when pd is null, in which case the product type
                        // is null.
                        self.purchaseEventDataSource.logPurchase(
                            priceAmountMicros,
                            sku,
                            pd?.productType,
                            priceCurrencyCode,
                            purchase.orderId ?: "",
                            purchase.purchaseToken,
                        )
                    } catch (e: Exception) {
                        // A failure here is only logged, so the acknowledgement still launches.
                        MessageLog.logPrefixed(
                            Log.INFO,
                            "Meta purchase event thất bại: ",
                            e.message,
                            "IapBillingDebug",
                        )
                    }

                    // Acknowledgement is launched in the manager's scope without waiting, so the
                    // callback below can fire before it completes.
                    self.scope.launch {
                        self.acknowledgePurchase(purchase.purchaseToken)
                    }
                }
                // mapPurchase runs over every purchase in the list, in order, including those
                // skipped above.
                purchases.map { self.mapPurchase(it) }
            } else {
                emptyList()
            }

        // USER_CANCELED is logged like a normal outcome. Any other non-OK code is logged together
        // with its debug message. Both cases still reach the callback with an empty list.
        if (result.responseCode != BillingClient.BillingResponseCode.OK &&
            result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED
        ) {
            DebugLog.log(
                Log.INFO,
                "PurchasesUpdatedListener: billing error responseCode=${result.responseCode}, debugMessage=${result.debugMessage}",
                "IapBillingDebug",
            )
        } else {
            DebugLog.log(
                Log.INFO,
                "PurchasesUpdatedListener: responseCode=${result.responseCode}, purchases=${statusLines.size}",
                "IapBillingDebug",
            )
        }

        val responseCode = result.responseCode
        // Uses the default comma-and-space separator. An empty list yields an empty string.
        val statuses = statusLines.joinToString { status -> status.toString() }
        // Records in the log whether a callback is registered.
        val callbackState = if (self.onPurchasesUpdated == null) "KHÔNG có" else "có"
        TransactionLog.log("TXN", "Play trả code=$responseCode $statuses → callback=$callbackState")

        // Invoked last, after all logging, with the mapped list or an empty one. When no callback
        // is set, the results go nowhere.
        self.onPurchasesUpdated?.invoke(statusLines)
    }
}
