package deck

/** One saved entry: term, reading and meaning. */
data class EntryRecord(
    val term: String?,
    val reading: String?,
    val meaning: String?,
)
