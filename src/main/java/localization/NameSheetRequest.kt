/*
 * Bundles a notebook mode, an optional collection id and current name, lists of existing ids and
 * names, and an entry string, with a custom toString and no parcel support.
 */
package localization

data class NameSheetRequest(
    val mode: NotebookMode,
    val collectionId: String?,
    val currentName: String?,
    val existingIds: ArrayList<String>,
    val existingNames: ArrayList<String>,
    val entry: String,
) {
    override fun toString(): String =
        "BelmeRiaNameSheetRequest(mode=$mode, collectionId=$collectionId, currentName=$currentName, " +
            "existingIds=$existingIds, existingNames=$existingNames, entry=$entry)"
}
