package app.fetch

import kotlinx.parcelize.Parcelize

/** Open an individual word's detail screen by id. */
@Parcelize
data class WordDetail(val vocabularyId: String, val readOnly: Boolean) : Destination()
