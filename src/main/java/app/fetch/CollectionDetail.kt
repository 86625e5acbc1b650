/*
 * Collection destination whose tag uses only collectionId, never name.
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionDetail(val collectionId: String, val name: String) : Destination()
