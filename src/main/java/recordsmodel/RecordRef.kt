package recordsmodel

/** A record named by its source and id; stored under "source/id" (debug/1, debug/2, ...). */
data class RecordRef(
    val source: String,
    val id: String,
) {
    fun storageKey(): String = "$source/$id"
}
