/*
 * Holds one collection's id, display name and two boolean flags.
 */
package app.adapter

data class CollectionChip(
    val collectionId: String,
    val name: String,
    val enabled: Boolean,
    val hasWord: Boolean
)
