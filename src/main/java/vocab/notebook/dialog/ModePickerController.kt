package vocab.notebook.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import app.collector.PaywallAnalytics
import app.fetch.Fetcher
import belmeria.ModePickerViewModel
import belmeria.ModePickerState

class ModePickerController(
    val fragment: Fragment,
    val viewModel: ModePickerViewModel,
    val analytics: PaywallAnalytics,
    val router: Fetcher,
) {
    var dialog: BelmeRiaDialog? = null
    /**
     * True from a committed show until the state leaves ready or failed. It covers the window
     * before the sheet can be found by tag.
     */
    var pendingDismiss: Boolean = false
    var lastState: ModePickerState? = null
    var lastVisible: Boolean? = null
    var onModeSelected: (Boolean) -> Unit = {}
    var onClosed: () -> Unit = {}
    var onDismissed: () -> Unit = {}

    /**
     * Each call replaces the callbacks but adds new collectors and a new observer. Calling it
     * twice doubles every reaction.
     */
    fun showSheet(
        onModeSelected: (Boolean) -> Unit = {},
        onClosed: () -> Unit = {},
        onDismissed: () -> Unit = {},
    ) {
        this.onModeSelected = onModeSelected
        this.onClosed = onClosed
        this.onDismissed = onDismissed
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED. They are cancelled below it
            // and restarted on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ModePickerCollectJob(0, this@ModePickerController).run() }
                launch { ModePickerCollectJob(1, this@ModePickerController).run() }
            }
        }
        lifecycleOwner.lifecycle.addObserver(ModePickerLifecycleObserver(0, this))
    }

    /** The result screen's handlers for a word the picker deletes and for a review done today. */
    var onDeleteWord: () -> Unit = {}
    var onReviewDoneToday: () -> Unit = {}

    /**
     * The result screen's form of [showSheet]: its dismiss handler goes to the sheet, the other two are
     * kept for the picker's delete and review-done outcomes.
     */
    fun bind(
        onDismissed: () -> Unit,
        onDeleteWord: () -> Unit,
        onReviewDoneToday: () -> Unit,
    ) {
        this.onDeleteWord = onDeleteWord
        this.onReviewDoneToday = onReviewDoneToday
        showSheet(onDismissed = onDismissed)
    }

    /**
     * The tag must match the one used when showing the sheet in the collector.
     */
    fun findModePickerSheet(): BelmeRiaModePickerSheet? =
        fragment.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as? BelmeRiaModePickerSheet

    /**
     * Brings the sheet in line with the picker's current state (the detail screen calls it when
     * the picker's visibility changes): a sheet still shown for a state that no longer wants it is
     * dismissed, and the pending flag is cleared so the next ready state can show it again.
     */
    fun sync() {
        if (!events.EventFlags.isPickerVisible(viewModel.uiState.value)) {
            pendingDismiss = false
            findModePickerSheet()?.dismissAllowingStateLoss()
        }
    }
}
