package app.fetch

import kotlinx.parcelize.Parcelize

/** Open the add-words screen of one collection. */
@Parcelize
data class AddWords(
    val collectionId: String,
    val name: String,
) : Destination()
