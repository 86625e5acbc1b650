/*
 * Wraps one collection card as a list row with a labeled toString.
 */
package app.adapter

import belmeria.CollectionCardUi

data class CardItem(val card: CollectionCardUi) : CollectionListItem {
    override fun toString(): String = "Card(card=$card)"
}
