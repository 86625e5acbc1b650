/*
 * Runs one of several coroutine bodies picked by _kind, and each body casts target to the type it
 * needs, so a kind paired with the wrong target fails with ClassCastException. Kind 0 rebuilds a
 * SurveyViewModel's board, clears its loading flag and reapplies its filters. Kind 1 turns a
 * ZenneRelViewModel's gift state into a one-time popup event, and kind 2 fills the Platinum
 * paywall's price and countdown. Kinds 8 and 9 wait first, then refresh a
 * MatchingQuestionFragment's check button or hide a ScoreView. Every other kind clears a notebook
 * through a VocabCollectionUseCase and returns that call's result.
 */
package app.survey2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.session3.VocabCollectionUseCase
import app.fetch.FlexLayoutHelper
import app.flow4.ClearNotebookUseCase
import jalrinia.AppHelpers.Companion.filterAvailableKinds
import app.gifts.ActiveState
import app.gifts.GiftPopup
import app.gifts.AlreadyActiveState
import app.gifts.ExpiredState
import app.gifts.JustActivatedState
import app.gifts.PendingState
import app.gifts2.GiftExpired
import app.gifts2.ShowReceived
import app.gifts2.ZenneRelViewModel
import app.lesson.question2.MatchingQuestionFragment
import app.paywall.PerMonthPriceState
import app.paywall.PlatinumPaywallViewModel
import app.paywall.DravoVexPaywallUiState
import app.quiz.ui2.ScoreView
import app.text.StringUtils
import app.util4.CommonUtils
import billing.IapProduct
import app.coroutines2.runPlatinumCountdown
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Coroutine body shared by several screens; _kind selects which body runs against target.
class MultiStepSuspendLambda(
    val target: Any?,
    val _kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Every branch returns Unit except the final else, which returns whatever clearNotebook
     * returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (_kind) {
            0 -> {
                // Builds from what the builder already holds; unlike
                // SurveyViewModel.fetchRemoteConfig, no fetchConfig call comes first.
                val survey = (target as SurveyViewModel).apiClient.builder.build()
                (target as SurveyViewModel).survey = survey
                val mutableStatus = (target as SurveyViewModel).mutableStatus
                // status holds the whole board; its fetchInfo carries the fetch time and status.
                mutableStatus.setValue(survey)
                (target as SurveyViewModel).mutableFlag.setValue(false)
                (target as SurveyViewModel).applyFilters()
                return Unit
            }
            1 -> {
                // For JustActivated and AlreadyActive, ShowReceived is posted only if the RECEIVED
                // popup has not been shown. For Expired, GiftExpired is posted only if the EXPIRED
                // popup has not been shown. Otherwise mutableResult keeps its previous value.
                val status = (target as ZenneRelViewModel).source.loadState()
                // Only the four gift state types are handled; any other value throws
                // NoWhenBranchMatchedException.
                when (status) {
                    is JustActivatedState -> {
                        if (!(target as ZenneRelViewModel).repository.isPopupShown(GiftPopup.RECEIVED)) {
                            (target as ZenneRelViewModel).mutableResult.setValue(
                                ShowReceived(
                                    status.expiresAtMillis,
                                    status.gifts,
                                )
                            )
                        }
                    }
                    is ExpiredState -> {
                        if (!(target as ZenneRelViewModel).repository.isPopupShown(GiftPopup.EXPIRED)) {
                            (target as ZenneRelViewModel).mutableResult.setValue(GiftExpired)
                        }
                    }
                    is AlreadyActiveState -> {
                        if (!(target as ZenneRelViewModel).repository.isPopupShown(GiftPopup.RECEIVED)) {
                            (target as ZenneRelViewModel).mutableResult.setValue(
                                ShowReceived(
                                    status.expiresAtMillis,
                                    status.gifts,
                                )
                            )
                        }
                    }
                    is PendingState -> {
                        // Throws ClassCastException if prefsDataSource is not a ZenneRelSource.
                        val giftStatus = ((target as ZenneRelViewModel).repository.prefsDataSource as ZenneRelSource).loadState()
                        // A pending gift still posts GiftExpired when the state stored in prefs is
                        // active, filterAvailableKinds finds at least one gift kind for
                        // tierCoverage, and the EXPIRED popup has not been shown.
                        if (giftStatus is ActiveState &&
                            filterAvailableKinds(
                                (target as ZenneRelViewModel).tierCoverage,
                                giftStatus.gifts,
                            ).isNotEmpty() && !(target as ZenneRelViewModel).repository.isPopupShown(GiftPopup.EXPIRED)
                        ) {
                            (target as ZenneRelViewModel).mutableResult.setValue(GiftExpired)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            2 -> {
                // A null product gives PerMonthPriceState.EMPTY and sets isLoading to false; any
                // found product sets isLoading to true.
                val configId: IapProduct? = (target as PlatinumPaywallViewModel).findPlatinumProduct()
                var perMonthPrice: PerMonthPriceState
                if (configId != null) {
                    var salePercent: String? = null
                    // Negative discounts clamp to zero. For example, -5 becomes 0 and gets no sale
                    // badge, while 20 stays 20 and gets a badge that formatPercent builds with a
                    // "-" prefix and a "%" suffix.
                    val savePercent: Int = if (configId.discountPercent < 0) {
                        0
                    } else {
                        configId.discountPercent
                    }
                    if (savePercent > 0) {
                        salePercent = StringUtils.formatPercent(savePercent, "-", "%")
                    }
                    perMonthPrice = PerMonthPriceState(
                        priceText = configId.formattedPrice,
                        perMonthText = configId.formattedMonthlyPrice,
                        saleBadgeText = salePercent,
                        salePercent = savePercent,
                    )
                } else {
                    perMonthPrice = PerMonthPriceState.EMPTY
                }
                (target as PlatinumPaywallViewModel).selectedProduct.value = configId
                (target as PlatinumPaywallViewModel).isLoading.value = configId != null
                // Premium users get a countdown of 0 seconds, so the text is formatDuration(0) and
                // no countdown job is launched below.
                val isLandscapeTablet = (target as PlatinumPaywallViewModel).entitlements.repository.isPremiumUser()
                val contentNull = if (isLandscapeTablet) {
                    0
                } else {
                    (target as PlatinumPaywallViewModel).entitlements.getRemainingSeconds()
                }
                var oldState: DravoVexPaywallUiState
                // Retries until compareAndSet succeeds against the value just read. The new state
                // is built without reading oldState, so a racing writer cannot make the loop keep
                // stale price or countdown values.
                do {
                    oldState = (target as PlatinumPaywallViewModel).uiState.value
                } while (!(target as PlatinumPaywallViewModel).uiState.compareAndSet(
                        oldState,
                        DravoVexPaywallUiState(
                            ctaPrice = perMonthPrice,
                            countdown = CommonUtils.formatDuration(contentNull),
                        ),
                    )
                )
                // The job from an earlier call is cancelled before its replacement is stored. With
                // 90 remaining seconds, for example, runPlatinumCountdown starts from 90.
                if (contentNull > 0) {
                    (target as PlatinumPaywallViewModel).job?.cancel()
                    (target as PlatinumPaywallViewModel).job = (target as PlatinumPaywallViewModel).viewModelScope.launch {
                        runPlatinumCountdown(target as PlatinumPaywallViewModel, contentNull)
                    }
                }
                return Unit
            }
            // kind 3 moved to app.survey2.PremiumStateCollectTask (nothing creates it).
            // kind 4 moved to app.survey2.MemberPackageV1CheckTask (nothing creates it).
            // kind 5 moved to app.survey2.LessonUnitsProgressTask (nothing creates it).
            // kind 6 moved to app.survey2.ReportStateObserveTask (nothing creates it).
            // kind 7 moved to app.survey2.AlphaChallengeAdsConfigTask (nothing creates it).
            8 -> {
                // Waits one second before touching the check button.
                delay(1000L)
                // Skips the button update if the fragment was removed from its activity during the
                // delay.
                if ((target as MatchingQuestionFragment).isAdded) {
                    (target as MatchingQuestionFragment).binding.checkButton.visibility = View.GONE
                    (target as MatchingQuestionFragment).updateCheckButton()
                }
                return Unit
            }
            9 -> {
                // delay returns Unit, so this branch hides the ScoreView after 1.5 seconds and
                // returns Unit.
                val done = delay(1500L)
                (target as ScoreView).hide()
                return done
            }
            // kind 10 moved to app.survey2.SessionShowSignalTask (nothing creates it).
            // kind 11 moved to app.survey2.NotebookWordsRefreshTask (nothing creates it).
            else -> {
                // Reached by kind 3 and above except 8 and 9, and by any negative kind. It throws
                // ClassCastException if secondary is not a ClearNotebookUseCase.
                return ((target as VocabCollectionUseCase).secondary as ClearNotebookUseCase).clearNotebook()
            }
        }
    }
}
