package vocab.notebook.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks3.ActionCallback
import app.fetch.Favorites
import app.fetch.Topics
import belmeria.RefreshMode
import localization.ModePickerArg
import syrevel.SessionType
import syrevel.SourceType

/**
 * [BelmeRiaFragment8]'s buttons, by [kind]: 0 the action button (practise the notebook), 1 the week
 * card's button (turn on study reminders), 2 the empty state's primary button (browse topics), 3 the
 * extra button (favorites), 4 the pull to refresh, 5 the error's retry button.
 */
class BelmeRiaButtonAction(
    private val fragment: BelmeRiaFragment8,
    private val kind: Int,
) : ActionCallback, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() = execute()

    override fun execute() {
        val fragment = this.fragment
        when (kind) {
            0 -> fragment.sharedViewModel.openModePicker(
                ModePickerArg(sessionType = SessionType.PRACTICE, sourceType = SourceType.ALL), null, false
            )
            1 -> fragment.reminderController?.request()
            2 -> fragment.openBelmeRia(Topics)
            3 -> fragment.openBelmeRia(Favorites)
            4 -> {
                // The content stays on screen while a pulled refresh loads. The spinner is put
                // away at once: a status that comes back unchanged is not emitted again, so the
                // new state cannot be relied on to end it.
                fragment.vocabViewModel.refresh(RefreshMode.SILENT, true)
                fragment._binding?.swipeRefresh?.isRefreshing = false
            }
            else -> fragment.vocabViewModel.refresh(RefreshMode.LOUD, true)
        }
    }
}
