/*
 * Handles two history-screen buttons by mode: mode 0 logs a back click and pops the back stack,
 * and any other mode logs a retry and refreshes.
 */
package app.lanmelix.chat

import android.view.View

class HistoryClickListener(
    private val fragment: HistoryFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.analytics.tracker.trackEventWithParams("lanmelix_history_back_click", null)
                fragment.parentFragmentManager.popBackStack()
            }
            else -> {
                fragment.analytics.tracker.trackEventWithParams("lanmelix_history_retry_click", null)
                fragment.viewModel.value.refresh()
            }
        }
    }
}
