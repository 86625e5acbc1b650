/*
 * Carries a ViewModel's flows into BelmeRiaCollectionFragment. emit sends each value by kind:
 * render rebuilds the whole screen from one state, and handle runs one-shot effects such as
 * sheets, login, navigation and messages. The screen covers the phase containers, the buttons, the
 * adapter list, the undo bar with its countdown and the delete-confirmation dialog. Render keeps
 * the dialog and the undo animator in fields on the fragment and the undo bar, so a repeated state
 * updates them instead of recreating them. equals and hashCode use getFunctionDelegate, so two
 * adapters with the same fragment and kind compare equal.
 */
package vocab.notebook.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import belmeria.CollectionsLoadPhase
import belmeria.BelmeRiaCollectionListUiState
import belmeria.NavigationEffect as BelmeRiaCollectionListEvent
import belmeria.OpenDetail2 as OpenDetail
import belmeria.OpenLogin
import belmeria.OpenNameSheet
import belmeria.ShowMessage
import app.adapter.CardItem
import app.adapter.FooterCardItem
import app.fetch.CollectionDetail
import login.LoginGate
import vocab.notebook.dialog.ConfirmationDialog
import app.events.persistence.ContentMappers
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter

/**
 * Nhận state (kind 0) hoặc event (kind khác) từ ViewModel và chuyển sang render/handle của fragment.
 */
internal class CollectionListFlowAdapter(
    private val fragment: BelmeRiaCollectionFragment,
    private val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * Kind 0 must receive BelmeRiaCollectionListUiState and any other kind an event; a value
     * of the wrong type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> render(value as BelmeRiaCollectionListUiState)
            else -> handle(value as BelmeRiaCollectionListEvent)
        }
    }

    private fun render(value: BelmeRiaCollectionListUiState) {
        // Without a binding the whole state is skipped, including the adapter list, the undo bar
        // and the dialog.
        val h = fragment.binding ?: return
        val bp = h.undoSnackbar
        val ctx = fragment.requireContext()
        val screen = value.screen
        val isFromCache = value.isFromCache
        // Each of these four containers is visible only for its own phase, so at most one of them
        // shows at a time.
        h.recyclerCollections.visibility = if (screen == CollectionsLoadPhase.CONTENT) View.VISIBLE else View.GONE
        h.emptyState.visibility = if (screen == CollectionsLoadPhase.EMPTY) View.VISIBLE else View.GONE
        h.loadingState.visibility = if (screen == CollectionsLoadPhase.LOADING) View.VISIBLE else View.GONE
        h.errorContainer.visibility = if (screen == CollectionsLoadPhase.FULL_ERROR) View.VISIBLE else View.GONE
        // The cache badge needs both cached data and the CONTENT phase; a cached LOADING state
        // hides it.
        h.cacheIndicator.visibility = if (isFromCache && screen == CollectionsLoadPhase.CONTENT) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's layout space while the list is empty.
        h.frameButtonSecondary.visibility = if (screen != CollectionsLoadPhase.EMPTY) View.VISIBLE else View.INVISIBLE
        // Cached data disables both actions and dims them to half opacity; fresh data restores
        // them to full opacity.
        h.frameButtonSecondary.isEnabled = !isFromCache
        h.frameButtonSecondary.alpha = if (!isFromCache) 1f else 0.5f
        h.textButtonPrimary.isEnabled = !isFromCache
        h.textButtonPrimary.alpha = if (!isFromCache) 1f else 0.5f
        val adapter = fragment.adapter
        if (adapter != null) {
            val cards = value.cards
            val footer = value.footer
            val cardItems = cards.map { CardItem(it) }
            // Footer chỉ hiển thị với trạng thái thứ 1 và 2.
            val footerItems = when (footer.ordinal) {
                0 -> emptyList()
                1, 2 -> listOf(FooterCardItem(footer))
                3 -> emptyList()
                else -> throw NoWhenBranchMatchedException()
            }
            // Footer items go after the cards. onListCommitted runs only after the diff has been
            // applied.
            adapter.submitList(cardItems + footerItems) { fragment.onListCommitted() }
        }
        val pendingUndo = value.pendingUndo
        // With no pending undo the bar is hidden. The branch below is skipped, so the current
        // animator is left as it is.
        bp.visibility = if (pendingUndo != null) View.VISIBLE else View.GONE
        if (pendingUndo != null) {
            val message = ctx.getString(R.string.text_vocab_notebook_undo_message, pendingUndo.collection.name)
            // The click listener is reset on every render, so it always calls the current
            // fragment's onUndoClicked.
            val l: () -> Unit = { fragment.onUndoClicked() }
            val u = bp.binding
            u.message.text = message
            u.undoButton.setOnClickListener {
                l()
            }
            // The countdown restarts only for a different pending undo (by equals) or when no
            // animator exists. For example, a new state that differs only in deleteDialog keeps
            // the bar's current progress.
            if (pendingUndo != bp.currentUndo || bp.animator == null) {
                bp.currentUndo = pendingUndo
                bp.animator?.cancel()
                bp.setProgress(0f)
                val animator = ValueAnimator.ofFloat(0f, 1f)
                // The progress runs linearly from 0 to 1 over 5000 ms.
                animator.duration = 5000L
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener(VocabAnimatorUpdater(bp, 2))
                animator.start()
                bp.animator = animator
            }
        }
        val dialogState = value.deleteDialog
        // When no dialog is wanted, dismissListener is cleared before dismiss, and both fragment
        // fields are reset so a later dialog state builds a new dialog.
        if (dialogState == null) {
            val d = fragment.messageDialog
            d?.dismissListener = null
            d?.dismiss()
            fragment.messageDialog = null
            fragment.deleteCollectionId = null
        } else {
            val collection = dialogState.collection
            val current = fragment.messageDialog
            // A new dialog is built only if none exists, the old one is no longer showing, or the
            // target collection changed. For example, a repeat state for the same collection with
            // isDeleting true reuses the dialog and only reaches setLoading(true).
            if (current == null || !current.isShowing || fragment.deleteCollectionId != collection.collectionId) {
                current?.dismissListener = null
                current?.dismissIfShowing()
                val dialogContext = fragment.requireContext()
                val msgDelete = dialogContext.getString(R.string.text_vocab_notebook_delete_confirm, collection.name)
                val confirmDialog = ConfirmationDialog(
                    dialogContext, msgDelete,
                    dialogContext.getString(R.string.text_move_to_trash),
                    dialogContext.getString(R.string.text_method_cancel),
                    "BelmeRiaDeleteCollectionDialog",
                    fragment.viewModel::onDeleteConfirmed,
                    fragment.viewModel::onDeleteDialogDismissed,
                )
                confirmDialog.show()
                fragment.messageDialog = confirmDialog
                fragment.deleteCollectionId = collection.collectionId
            }
            // This runs on every dialog state, including right after a new dialog is created, so
            // the loading flag always follows isDeleting.
            fragment.messageDialog?.setLoading(dialogState.isDeleting)
        }
    }

    private fun handle(event: BelmeRiaCollectionListEvent) {
        when (event) {
            is OpenNameSheet -> {
                val fm = fragment.childFragmentManager
                val sheet = ContentMappers.newBelmeRiaNameSheet(event.request)
                // The sheet is created first but shown only if the manager has not saved its state
                // and no sheet with this tag is attached. This avoids a show after state save and
                // avoids a second sheet from a repeated event.
                if (!fm.isStateSaved && fm.findFragmentByTag("BelmeRiaNameBottomSheet") == null) {
                    sheet.show(fm, "BelmeRiaNameBottomSheet")
                }
            }
            is OpenLogin -> LoginGate.requireLoginSimple(
                fragment,
                event.screenSource,
                onWillLogin = fragment.viewModel::onLoginDismissed,
                onLoginSuccess = { fragment.onLoginSucceeded() },
            )
            is OpenDetail -> {
                // Navigation happens only inside BelmeRiaHostActivity; elsewhere the event is
                // dropped.
                val activity = fragment.activity as? BelmeRiaHostActivity
                if (activity != null) {
                    // If the host has no navigator, the call does nothing and the event is lost.
                    activity.navigator?.navigateTo(CollectionDetail(event.collectionId, event.name))
                }
            }
            is ShowMessage -> fragment.showMessage(event.message)
        }
    }

    /**
     * Equality is decided only by the function delegates, which are built from the fragment and
     * kind, so duplicate collectors of the same fragment and kind match.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Each delegate is a reference to the fragment's render or handle, named with its JVM
     * signature, chosen with the same kind test as emit.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> AdaptedFunctionReference(
                2,
                fragment,
                BelmeRiaCollectionFragment::class.java,
                "render",
                "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaCollectionListUiState;)V",
                4,
            )
            else -> AdaptedFunctionReference(
                2,
                fragment,
                BelmeRiaCollectionFragment::class.java,
                "handle",
                "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaCollectionListEvent;)V",
                4,
            )
        }
    }
}
