package app.adapter

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.callbacks3.ActionCallback
import vocab.notebook.BelmeRiaSwipeCallback
import vocab.notebook.ui.BelmeRiaCollectionFragment
import belmeria.CollectionCardUi

/**
 * Handles actions for one collection. actionType selects the long-click request (1 rename, any
 * other value delete), while execute always requests the delete with source "swipe".
 */
class CollectionActionHandler(
    val owner: ItemAdapter,
    private val collection: CollectionCardUi,
    private val actionType: Int
) : ActionCallback, View.OnLongClickListener, AccessibilityViewCommand {
    /**
     * Puts the swiped item back before building the request, so the row does not stay swiped away.
     */
    override fun execute() {
        (owner.callback as BelmeRiaSwipeCallback)
            .restorePendingItem()

        val fragment = owner.state as BelmeRiaCollectionFragment

        fragment.viewModel.requestDeleteCollection(
            collectionId = collection.collectionId,
            source = "swipe"
        )

    }

    override fun onLongClick(
        view: View
    ): Boolean {

        when (actionType) {

            1 -> {
                val fragment = owner.state as BelmeRiaCollectionFragment
                fragment.viewModel.openRenameCollection(
                    collectionId = collection.collectionId,
                    entry = "a11y"
                )
            }

            else -> {
                val fragment = owner.state as BelmeRiaCollectionFragment
                fragment.viewModel.requestDeleteCollection(
                    collectionId = collection.collectionId,
                    source = "a11y"
                )
            }
        }

        // Both branches consume the long click.
        return true
    }

    /**
     * The card's custom accessibility actions (ItemAdapter registers actionType 1 and 2 on the card):
     * the same requests as a long click, with entry "a11y".
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = onLongClick(view)
}
