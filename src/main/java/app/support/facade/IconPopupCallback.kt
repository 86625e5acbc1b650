package app.support.facade

import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookPopupCallback
import homescreen.IconPopupHost
import iconpopup.IconPopupShower
import milestones.Milestone
import popup.PopupCallback
import eventcleanup.PopupResult
import popup.PopupSource
import reference.ActivityReference
import reminderflow.PopupCoordinator

/**
 * The home icon-popup role (PopupCallback/PopupSource overrides; the popup package is not in the tree).
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class IconPopupCallback :
    PopupCallback,
    PopupSource {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    override fun isSyncing(): Boolean {
        return (first as NotebookPopupCallback).isSyncing()
    }

    override fun getToken(): String {
        return (first as IconPopupShower).token
    }

    override fun dismiss() {
        (first as NotebookPopupCallback).dismiss()
    }

    override fun onPopupResult(result: PopupResult) {
        // When there is nothing to show, the coordinator moves to the next queued popup before the
        // result is forwarded.
        if (result == PopupResult.NOTHING_TO_SHOW) {
            (third as PopupCoordinator).queue.next()
        }
        (second as NotebookPopupCallback).onPopupResult(result)
    }

    override fun onDisplayed() {
        (first as NotebookPopupCallback).onDisplayed()
    }

    override fun showIconPopup(activity: MainActivity, milestone: Milestone) {
        val shower = second as IconPopupShower
        val scope = activity.lifecycleScope
        val activityReference = ActivityReference(activity as Any)
        val host = third as IconPopupHost
        shower.show(
            scope,
            NotebookPopupCallback(12, milestone, host),
            activityReference,
            "icon",
            host::onIconPopupShown,
        )
    }
}
