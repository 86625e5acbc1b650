/*
 * Routes RecyclerView scroll callbacks to one of many screens by an integer kind. Each branch
 * casts owner to the type its kind expects, so a mismatched pair throws ClassCastException on the
 * first callback. onScrolled drives the home list's jump-to-current-unit button, paging in several
 * list screens, popup repositioning, horizontal shorts paging and loading older chat messages.
 * onScrollStateChanged restores a pending swiped item when dragging starts and reposts a runnable
 * once scrolling stops. Loading guards and positions live on the owners and their view models, not
 * here.
 */
package app.dispatch6

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ActiveState
import app.coroutine.continuation.fetchForKind
import app.chat.loadOlderPage
import app.dispatch8.ActionRunnable
import app.fetch.FlexLayoutHelper
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.lanmelix.chat.LanmelixChatFragment
import extensions.ViewVisibility
import app.draneren.DraneRenFragment
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaCollectionFragment
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import vocab.notebook.ui.BelmeRiaFragment6
import vocab.notebook.ui.BelmeRiaFragment7
import vocab.notebook.ui.BelmeRiaFragment4
import billing.SubscriptionUtils
import dailymission.DailyMissionManager

class MultiScrollListener(
    val owner: Any,
    val kind: Int,
) : RecyclerView.OnScrollListener() {

    // Library role R8 merged into this class, left out (body in git history): kind 11 was
    // RecyclerView's FastScroller scroll listener (androidx.recyclerview.widget.FastScroller is
    // package-private, so app code cannot reach its fields); the library builds its own listener
    // and no app code constructs this class with kind 11.

    override fun onScrolled(
        view: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // Kind 7 has no scroll branch and only reacts in onScrollStateChanged. Kinds 0, 8 and 10
        // need a LinearLayoutManager and skip their work otherwise.
        when (kind) {
            0 -> {
                val frag = owner as HomeLearningFragment
                val layoutManager = view.layoutManager as? LinearLayoutManager
                layoutManager?.let { llm ->
                    val firstVisible = llm.findFirstVisibleItemPosition()
                    // Work happens only when the first visible position differs from the one
                    // stored in the view model, so scrolling within the same top row does nothing
                    // more. The stored value is updated before any early return below.
                    if (frag.courseViewModel.firstVisiblePosition != firstVisible) {
                        frag.courseViewModel.firstVisiblePosition = firstVisible
                        val currentIndex = frag.courseViewModel.score.value ?: return
                        // 1000 means there is no current unit to scroll back to
                        if (currentIndex == 1000) {
                            if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE) {
                                (frag.binding!!.scrollButton as ImageButton).visibility = View.GONE
                            }
                        } else {
                            // Both visible edges are mapped from adapter positions to unit
                            // indices. If either has none, the button keeps its state.
                            val firstIndex = frag.courseViewModel.getUnitIdAt(firstVisible) ?: return
                            val lastVisible = llm.findLastVisibleItemPosition()
                            val lastIndex = frag.courseViewModel.getUnitIdAt(lastVisible) ?: return
                            // The current unit is on screen, so the button hides and
                            // scrollButtonShown resets, letting its next appearance be tracked
                            // again.
                            if (firstIndex <= currentIndex && currentIndex <= lastIndex) {
                                if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE) {
                                    (frag.binding!!.scrollButton as ImageButton).visibility = View.GONE
                                    frag.scrollButtonShown = false
                                }
                            } else if (lastIndex < currentIndex) {
                                // Here the current unit lies below the last visible one, e.g.
                                // units 2 to 5 visible with current 8, and the button ends at 180
                                // degrees. A button already visible at any rotation but 0 returns
                                // unchanged, so only a hidden one or one at 0 is set.
                                if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE &&
                                    (frag.binding!!.scrollButton as ImageButton).rotation != 0.0f
                                ) {
                                    return
                                }
                                // The tracker fires once per appearance: only when the button is
                                // hidden and not yet marked shown.
                                if ((frag.binding!!.scrollButton as ImageButton).visibility != View.VISIBLE &&
                                    !frag.scrollButtonShown
                                ) {
                                    frag.sharedViewModel.tracker.onScrollButtonShown()
                                    frag.scrollButtonShown = true
                                }
                                (frag.binding!!.scrollButton as ImageButton).visibility = View.VISIBLE
                                (frag.binding!!.scrollButton as ImageButton).rotation = 180.0f
                            } else {
                                // Otherwise the current unit lies above the first visible one,
                                // e.g. units 6 to 9 visible with current 2. Mirroring the branch
                                // above, a visible button at any rotation but 180 returns, and the
                                // button ends visible at rotation 0.
                                if ((frag.binding!!.scrollButton as ImageButton).visibility == View.VISIBLE &&
                                    (frag.binding!!.scrollButton as ImageButton).rotation != 180.0f
                                ) {
                                    return
                                }
                                if ((frag.binding!!.scrollButton as ImageButton).visibility != View.VISIBLE &&
                                    !frag.scrollButtonShown
                                ) {
                                    frag.sharedViewModel.tracker.onScrollButtonShown()
                                    frag.scrollButtonShown = true
                                }
                                ViewVisibility.show(frag.binding!!.scrollButton as ImageButton)
                                (frag.binding!!.scrollButton as ImageButton).rotation = 0.0f
                            }
                        }
                    }
                }
            }
            1 -> {
                // Kinds 1 to 5 hand paging to the owning fragment on every scroll event, in either
                // direction.
                val frag = owner as BelmeRiaFragment6
                frag.loadMoreIfNeeded()
            }

            2 -> {
                val frag = owner as BelmeRiaCollectionFragment
                frag.loadMoreIfNearEnd()
            }

            3 -> {
                val frag = owner as BelmeRiaFragment4
                frag.loadMoreIfNeeded()
            }

            4 -> {
                val frag = owner as BelmeRiaFavoritesFragment
                frag.loadMoreIfNearEnd()
            }

            5 -> {
                val frag = owner as BelmeRiaFragment7
                frag.loadMoreIfNeeded()
            }

            6 -> {
                val frag = owner as PronunciationFeedbackPopup
                // The popup is resized and repositioned only while popupOrEnabledProvider is set;
                // otherwise scrolling leaves it alone.
                if (frag.popupOrEnabledProvider != null) {
                    frag.updatePopupWidth()
                    frag.positionPopup()
                }
            }

            8 -> {
                val frag = owner as DraneRenFragment
                // Only rightward scrolls in horizontal layout can page; leftward scrolls and other
                // layouts are ignored.
                if (dx > 0) {
                    if (frag.horizontalLayout == true) {
                        val layoutManager = view.layoutManager as? LinearLayoutManager
                        layoutManager?.let { llm ->
                            val lastVisible = llm.findLastVisibleItemPosition()
                            val totalItems = llm.getItemCount()
                            // lastVisible is an index, so remaining counts the last visible item
                            // too. With 20 items and item 17 last visible, remaining is 3, which
                            // meets the threshold and triggers a fetch.
                            val remaining = totalItems - lastVisible
                            val threshold = 3
                            if (remaining <= threshold) {
                                val vm = frag.viewModel
                                val selectedCategory = vm.mutableFilter.value
                                if (selectedCategory != null) {
                                    val apiCategory =
                                        if (selectedCategory == "all") null else selectedCategory
                                    // The "all" filter maps to null and so never fetches here.
                                    // shortsLoading is set before launching so later scroll events
                                    // skip while a fetch is pending, and shortsEnd stops paging
                                    // altogether.
                                    if (apiCategory != null && !vm.shortsLoading && !vm.shortsEnd) {
                                        vm.shortsLoading = true
                                        vm.viewModelScope.launch {
                                            vm.fetchForKind(0, apiCategory)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            9 -> {
                val frag = owner as VideoSubtitleTabView
                frag.updateLimitVisibility()
            }

            10 -> {
                val frag = owner as LanmelixChatFragment
                val layoutManager = view.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    // Paging older messages starts only on upward scrolls with one of positions 0
                    // to 3 as the first visible item.
                    if (dy < 0 && firstVisible <= 3) {
                        // The first visible position and its top offset are stored on the fragment
                        // before the load begins. The offset is 0 when that item's view is not
                        // laid out.
                        frag.lastPosition = firstVisible
                        frag.pendingScrollCount =
                            layoutManager.findViewByPosition(firstVisible)?.top ?: 0
                        val vm = frag.chatViewModel
                        val loadData = vm.mutableChatState
                        val currentKey = vm.mutableConversationId.value
                        if (currentKey != null) {
                            val currentData = loadData.value as? ActiveState
                            // The load starts only while the active state reports another page and
                            // no older-page load is already flagged on the view model.
                            if (currentData != null && currentData.hasNextPage && !vm.isLoadingOlder) {
                                vm.isLoadingOlder = true
                                // A new ActiveState copies every field but passes true as the
                                // sixth argument, so observers of mutableChatState get a fresh
                                // value.
                                loadData.value = (
                                    ActiveState(
                                        currentData.messages,
                                        currentData.isThinking,
                                        currentData.thinkingStartTime,
                                        currentData.thinkingDurationSeconds,
                                        currentData.hasNextPage,
                                        true,
                                        currentData.bubble
                                    )
                                )
                                val nextPage = vm.olderPage + 1
                                // Cancelling the previous loadOlderJob before replacing it leaves
                                // at most one older-page load referenced there.
                                vm.loadOlderJob?.cancel()
                                // A page holds 50 messages, the size ChatViewModel.publishState counts
                                // pages in.
                                vm.loadOlderJob = vm.viewModelScope.launch {
                                    vm.loadOlderPage(vm.repository.requestSuggestions(nextPage, 50, currentKey), nextPage)
                                }
                            }
                        }
                    }
                }
            }

            // kind 12 moved to app.dispatch6.HomeBannerScrollListener (nothing creates it).
            // kind 13 moved to app.dispatch6.ReportListPagingScrollListener (nothing creates it).
            else -> {}
        }
    }

    override fun onScrollStateChanged(
        view: RecyclerView,
        newState: Int
    ) {
        // Only kinds 1, 2, 4 and 7 react to state changes; every other kind goes to the base
        // class.
        when (kind) {
            1 -> {
                // Starting a drag puts back an item pending from a swipe, if the fragment has a
                // swipeCallback.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val frag = owner as BelmeRiaFragment6
                    frag.swipeCallback?.restorePendingItem()
                }
            }

            2 -> {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val frag = owner as BelmeRiaCollectionFragment
                    frag.swipeCallback?.restorePendingItem()
                }
            }

            4 -> {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val frag = owner as BelmeRiaFavoritesFragment
                    frag.swipeCallback?.restorePendingItem()
                }
            }

            7 -> {
                // When scrolling settles, any queued copy of the owner's runnable is removed and
                // it is posted again, so only one instance stays queued across repeated idle
                // events.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val frag = owner as FlexLayoutHelper
                    // target must be a RecyclerView and runnable an ActionRunnable, or these casts
                    // throw.
                    val recyclerView = frag.target as RecyclerView
                    val pendingRunnable = frag.runnable as ActionRunnable
                    recyclerView.removeCallbacks(pendingRunnable)
                    recyclerView.post(pendingRunnable)
                }
            }

            else -> super.onScrollStateChanged(view, newState)
        }
    }
}
