package alphabet.home

import app.settings.ClickActionHandler
import alphabetdata.AlphabetLocalDataSource
import kotlinx.coroutines.flow.FlowCollector
import app.dialog4.DialogGuard
import app.dialog2.AppDialog

/**
 * Kind 0 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: shows the alphabet home's unlock dialog (AlphabetHomeFragment). The lines are as they stood there.
 */
class AlphabetUnlockDialogCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        showUnlockDialog(value)
    }

    private fun showUnlockDialog(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as AlphabetHomeFragment
        val context = holder.context ?: return
        // Skipped while an upgrade bottom sheet is already on screen
        if ((DialogGuard.tagCounts["IapUpgradeBottomSheet"] ?: 0) <= 0) {
            // The view event is logged once per fragment instance, but the dialog is rebuilt on
            // every emission.
            if (!holder.unlockDialogViewTracked) {
                holder.unlockDialogViewTracked = true
                holder.analyticsTracker.logEvent(
                    "alphabet_home_unlock_dialog_view",
                    mapOf("position" to "home")
                )
            }
            // Any earlier dialog is dismissed before the reference is replaced, so only one stays
            // on screen.
            holder.unlockDialog?.dismiss()
            val dialog = AppDialog(context, holder.getAlphabetRewardPopupArt(), ClickActionHandler(holder, 12))
            dialog.show()
            holder.unlockDialog = dialog
            (holder.viewModel.repository.dataSource as AlphabetLocalDataSource).preferences.store
                .put(true, "alphabet_home_unlock_dialog_shown")
        }
    }
}
