/*
 * A list item holding a spoken count and optional price text.
 */
package app.events3

data class CardItem(val spokenCount: Int, val priceText: String?) : ListItem() {
    override fun toString(): String = "Card(spokenCount=$spokenCount, priceText=$priceText)"
}
