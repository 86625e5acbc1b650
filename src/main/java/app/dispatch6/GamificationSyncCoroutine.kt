/*
 * Runs one of three suspend flows picked by an integer kind, casting the stored target to the type
 * that flow needs. Kind 0 polls a gamification fragment every 100 ms to attach or remove an
 * account coach mark. Kind 1 loads a page of collections and merges it into the view model's
 * state. Any other kind submits a water exchange and posts the outcome to live data. The two Int
 * values mean different things in each flow, and the scope passed to invoke is not used.
 */
package app.dispatch6

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import app.dialog4.DialogGuard
import app.gamification3.InsufficientWater
import com.belmevex.heyjapan.activity.MainActivity
import app.gamification5.Failed
import app.gamification5.Insufficient
import app.gamification5.Success
import app.gamification5.StreakSelectionViewModel
import app.ui.widget.CoachMarkView
import app.ui.widget.SpotlightAction
import com.belmevex.heyjapan.R
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import belmeria.LoadState
import belmeria.BelmeRiaCollectionsViewModel

/**
 * Coroutine body shared by several screens; [kind] selects which of the flows runs.
 */
class GamificationSyncCoroutine(
    private val kind: Int,
    private val target: Any,
    private val first: Int,
    private val second: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the kind 0 flow; first and second stay 0 and that flow does not read them.
     */
    constructor(fragment: GamificationFragment) : this(0, fragment, 0, 0)

    /**
     * The caller chooses the flow: 1 expects a BelmeRiaCollectionsViewModel and any other
     * value a StreakSelectionViewModel. Do not pass 0, because that flow casts the target to
     * GamificationFragment.
     */
    constructor(viewModel: ViewModel, first: Int, second: Int, kind: Int) :
        this(kind, viewModel, first, second)

    /**
     * A target whose type does not match its kind throws ClassCastException here, when the
     * coroutine runs rather than at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> runFirst(target as GamificationFragment)
            1 -> runThird(target as BelmeRiaCollectionsViewModel, first, second)
            else -> runSecond(target as StreakSelectionViewModel, first, second)
        }
    }

    /**
     * transientTick is the water balance passed in before the exchange and targetCount the bottle
     * count, as Failed and gain use them.
     */
    private suspend fun runSecond(vm: StreakSelectionViewModel, transientTick: Int, targetCount: Int
    ) {
        val savedState = vm.savedState
        val liveData = vm.selectedLive
        // Reuse the pending record id so a retried exchange is not submitted twice.
        val recordId = savedState.get<String>("gamification_exchange_record_id")
            ?: UUID.randomUUID().toString().also {
                savedState["gamification_exchange_record_id"] = it
            }

        // The exchange request (GamificationDataLoader.fetchByKey = repository.exchangeBottle) with
        // the pending record id; the result is the balance after the exchange.
        val inputLang = vm.repository.fetchByKey(recordId)

        // The id is removed only on success, so the next exchange gets a new one. gain is the
        // passed-in water minus the water after the exchange, never below zero: 120 before and 20
        // after give 100.
        inputLang.onSuccess { (streak, waterLogs) ->
            savedState.remove<String>("gamification_exchange_record_id")
            liveData.value = Success(
                postWater = streak,
                postBottles = waterLogs,
                price = vm.selectedIndex,
                gain = (transientTick - streak).coerceAtLeast(0)
            )
        }
        // On failure the record id stays saved, so a retry reuses it. For InsufficientWater,
        // needed is required minus current, clamped at 0: required 50 and current 30 give 20.
        // Other errors keep the caller's water and bottle values.
        inputLang.onFailure { throwable ->
            liveData.value = if (throwable is InsufficientWater) {
                Insufficient(
                    water = throwable.current,
                    bottles = targetCount,
                    price = vm.selectedIndex,
                    needed = (throwable.required - throwable.current).coerceAtLeast(0)
                )
            } else {
                Failed(
                    water = transientTick,
                    bottles = targetCount
                )
            }
        }
    }

    private suspend fun runFirst(fragment: GamificationFragment
    ) {
        // Counts consecutive iterations in which every show condition held; any failing iteration
        // resets it to 0.
        var spotlightStableTicks = 0
        // Attach waits until first content has been shown or 150 iterations (about 15 seconds)
        // have passed.
        var localTick = 0
        // Polls every 100 ms to attach or detach the account spotlight.
        while (!fragment.isUiReady) {

            // A scroll still pending before the first data load defers the spotlight.
            val hasDeferredWarmStart = fragment.isScrollPending && !fragment.isDataLoadedOnce
            val shouldHoldPoller = DialogGuard.isLocked()
            val hasWindowFocus = fragment.activity?.hasWindowFocus() == true

            val shouldAdvancePoller = !fragment.isUiReady &&
                !hasDeferredWarmStart &&
                !shouldHoldPoller &&
                hasWindowFocus &&
                fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            // Attach needs at least three passing iterations in a row, so the state must hold for
            // roughly 300 ms.
            spotlightStableTicks = if (shouldAdvancePoller) spotlightStableTicks + 1 else 0

            localTick++
            val shouldKeepPolling = !MainActivity.firstContentShown && localTick < 150
            val action = when {
                // Removes a showing spotlight as soon as any condition fails, without waiting for
                // stable ticks.
                !shouldAdvancePoller && fragment.accountSpotlight != null -> SpotlightAction.DETACH
                shouldAdvancePoller && fragment.accountSpotlight == null &&
                    shouldKeepPolling.not() && spotlightStableTicks >= 3 -> SpotlightAction.ATTACH
                else -> SpotlightAction.IDLE
            }
            when (action) {
                SpotlightAction.DETACH -> {
                    CoachMarkView.removeFromParent(fragment.accountSpotlight)
                    fragment.accountSpotlight = null
                }
                SpotlightAction.ATTACH -> {
                    // When the fragment is not added or has no binding, accountSpotlight stays
                    // null and the next iteration tries again.
                    if (fragment.isAdded && fragment.binding != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            val ab = fragment.binding!!.appBar
                            // Expands the app bar without animation before the tooltip is shown.
                            ab.setExpanded(true, false)

                            val view = CoachMarkView.showTooltip(
                                activity, fragment.binding!!.frameView,
                                fragment.getString(R.string.account_coachmark),
                                { fragment.onSpotlightAction() }, true,
                                { fragment.onSpotlightDismiss() }
                            )
                            if (view != null) {
                                fragment.accountSpotlight = view
                                // spotlightShown limits the view event to one per fragment, even
                                // if the spotlight is removed and attached again.
                                if (!fragment.spotlightShown) {
                                    fragment.spotlightShown = true
                                    fragment.analytics.tracker.trackEvent(
                                        "home_account_spotlight_view",
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
                SpotlightAction.IDLE -> {}
            }

            // The loop exits only when isUiReady is true at the next check.
            delay(100)
        }
    }

    /**
     * page is the page to request and firstId the load generation this load was started with.
     */
    private suspend fun runThird(vm: BelmeRiaCollectionsViewModel, page: Int, firstId: Int
    ) {
        val state = vm.uiState
        val result = vm.fetchPage(page)

        // A newer load has started in the meantime; drop this result.
        if (firstId != vm.loadGeneration) return

        result.onSuccess { value ->
            vm.hasMore = value.hasMore
            // The next page follows the page the result reports, not the one requested.
            vm.page = value.page + 1

            // Updates state atomically, rebuilding the id set from whatever list is current at
            // that moment.
            state.update { current ->
                val existingIds = current.collections.mapTo(HashSet()) { it.collectionId }

                // Skips loaded items whose ids are already listed and places the rest after the
                // existing ones. For example, current [A, B] and loaded [B, C] give [A, B, C].
                val merged = current.collections + value.items.filterNot { it.collectionId in existingIds }
                // toUiState runs in the view model's receiver scope with screenChanged false.
                with(vm) { current.copy(collections = merged).toUiState(screenChanged = false) }
            }
        }

        // Failure changes only the footer to a load-more error; the list, page and hasMore keep
        // their values.
        result.onFailure {
            state.update { it.copy(footer = LoadState.LOAD_MORE_ERROR) }
        }
    }

}
