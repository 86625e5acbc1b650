package app.lanmelix.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumFeedbackItemView
import com.belmevex.heyjapan.dialog.BsSeeMoreRankUser
import com.belmevex.heyjapan.dialog.SeeMoreRankUserCallback
import app.coroutines.CoroutineLauncher
import app.chat.ChatViewModel
import app.chat.LoadedState
import app.chat.loadNewerPage
import kotlinx.coroutines.flow.collectLatest

/**
 * Scroll listener shared by several lists; [mode] selects which list it serves.
 */
class FeedScrollListener private constructor(private val mode: Int, private val source: Any, private val host: Any) : androidx.recyclerview.widget.RecyclerView.OnScrollListener(),
    androidx.core.view.OnApplyWindowInsetsListener {

    /**
     * Used by the history list, which passes its layout manager first; for this constructor
     * [source] is the manager and [host] the screen.
     */
    constructor(host: androidx.fragment.app.Fragment, source: Any, mode: Int) : this(mode, source, host)

    /**
     * Same fields as the other constructor: a [mode], a [source] object and a [host] object.
     */
    constructor(manager: LinearLayoutManager, host: Any, mode: Int) : this(mode, manager, host)

    override fun onScrollStateChanged(rv: androidx.recyclerview.widget.RecyclerView, state: Int) {
        when (mode) {
            3 -> {
                val self = host as HomePremiumFeedbackItemView
                val lm = source as androidx.recyclerview.widget.LinearLayoutManager
                super.onScrollStateChanged(rv, state)
                if (state == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    // Falls back to the first visible position when no item is fully visible, so settling between items still finds
                    // a position.
                    var position = lm.findFirstCompletelyVisibleItemPosition()
                    if (position == -1) position = lm.findFirstVisibleItemPosition()
                    val views = self.dotViews
                    if (views == null) return
                    // Dots only exist for indices 0 until views.size; -1 or a larger index leaves
                    // the dots unchanged.
                    if (position == -1 || position >= views.size) return
                    self.selectDot(position)
                }
            }
            else -> super.onScrollStateChanged(rv, state)
        }
    }

    override fun onScrolled(rv: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                val lm = source as androidx.recyclerview.widget.LinearLayoutManager
                // Only downward scrolls load more, once the last visible position is within 3 of the end.
                // With 20 items that means position 17 or later.
                if (dy <= 0 || lm.findLastVisibleItemPosition() < lm.getItemCount() - 3) return
                val vm = (host as HistoryFragment).viewModel.value as ChatViewModel
                val liveData = vm.mutableHistoryState
                val state = liveData.value as? LoadedState ?: return
                // Skips when there is no next page or either load flag is already set.
                if (!state.hasNext || vm.isLoadingMoreHistory || vm.isHistoryFromCache) return
                // Set before launching, so scroll events arriving during the load return at the
                // check above.
                vm.isLoadingMoreHistory = true
                // Republishes the same items with the third argument true. The other fields are
                // carried over.
                liveData.value = LoadedState(state.items, state.hasNext, true, state.isOffline)
                val nextPage = vm.historyPage + 1
                // Any earlier newer-page job is cancelled before its handle is replaced.
                if (vm.loadNewerJob != null) vm.loadNewerJob?.cancel(null)
                // LessonSuspendTask kind 8 (the merged suspend lambda): page nextPage of the history, handed
                // to loadNewerPage as refresh() hands page one to loadInitialPage.
                vm.loadNewerJob = CoroutineLauncher.launch(vm.viewModelScope, null, {
                    vm.repository.getConversations(nextPage).collectLatest { vm.loadNewerPage(it, nextPage) }
                }, 3)
            }
            1 -> {
                val lm = source as androidx.recyclerview.widget.LinearLayoutManager
                val visible = lm.getChildCount()
                val total = lm.getItemCount()
                val first = lm.findFirstVisibleItemPosition()
                val self = host as BsSeeMoreRankUser
                // Loads only once the visible range reaches the end. With 10 visible, first 90 and
                // total 100, it fires; a negative first skips.
                if (self.isLoading || self.isLastPage || first < 0 || visible + first < total) return
                // Set before the request, so later scroll events return early until the callback
                // clears it.
                self.isLoading = true
                // rankPeriod 0 and 1 pick the day and month keys; any other value picks the plain
                // key.
                val period = if (self.isExperience) {
                    when (self.rankPeriod) {
                        0 -> "experience_day"
                        1 -> "experience_month"
                        else -> "experience"
                    }
                } else {
                    when (self.rankPeriod) {
                        0 -> "achievement_day"
                        1 -> "achievement_month"
                        else -> "achievement"
                    }
                }
                // Requests pages of 100 from the stored token and cursor.
                self.rankLoader.fetchRankPage(period, 100, self.rankToken, self.rankCursor, null, SeeMoreRankUserCallback(self, 0))
            }
            // Mode 2 (the month pager scroll of Material's date picker, which R8 merged into this
            // class) is left out: it reads package-private Material internals (MaterialCalendar,
            // Month, MonthsPagerAdapter, UtcDates) and no app code creates a mode 2 listener. The
            // body is in git history.
            else -> {
                val lm = source as androidx.recyclerview.widget.LinearLayoutManager
                val position = lm.findFirstVisibleItemPosition()
                val self = host as HomePremiumFeedbackItemView
                val views = self.dotViews
                if (views == null) return
                // Skips the update when the position is already the current index.
                if (position == -1 || position == self.currentIndex || position >= views.size) return
                self.selectDot(position)
            }
        }
    }

    /**
     * Mode 9 is the insets listener of LanmelixChatFragment's input divider: [source] is the
     * divider's own bottom padding, read before the listener was installed, and the bottom inset
     * (the keyboard or the navigation bar, whichever is taller) is added to it, so the input stays
     * above both. Replacing rather than adding to the current padding keeps repeated passes from
     * stacking. Other modes are scroll listeners and leave the view alone.
     */
    override fun onApplyWindowInsets(
        view: android.view.View,
        insets: androidx.core.view.WindowInsetsCompat
    ): androidx.core.view.WindowInsetsCompat {
        if (mode == 9) {
            val base = source as Int
            val bottom = maxOf(
                insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime()).bottom,
                insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom
            )
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, base + bottom)
        }
        return insets
    }
}
