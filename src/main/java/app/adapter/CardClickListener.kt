package app.adapter

import android.view.View
import belmeria.CollectionCardUi
import belmeria.OpenDetail2
import vocab.notebook.ui.BelmeRiaCollectionFragment

/**
 * A tap on a collection card of ItemAdapter's collection list (type 0): asks the collections screen
 * to open that collection's detail (OpenDetail2 carries the id and the name shown on the card).
 * kind is the R8 role number (0, the only one the adapter creates).
 */
class CardClickListener(
    val kind: Int,
    val owner: ItemAdapter,
    val card: CollectionCardUi,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = owner.state as BelmeRiaCollectionFragment
        fragment.viewModel.sendEvent(OpenDetail2(card.collectionId, card.name))
    }
}
