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

    /**
     * The tag must match the one used when showing the sheet in the collector.
     */
    fun findModePickerSheet(): BelmeRiaModePickerSheet? =
        fragment.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as? BelmeRiaModePickerSheet
}
