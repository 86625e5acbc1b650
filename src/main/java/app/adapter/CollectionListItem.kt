package app.adapter

/** A row of the collection list: a [CardItem] or a [FooterCardItem] showing the load state. */
sealed interface CollectionListItem
