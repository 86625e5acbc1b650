package app.dictionary

/**
 * One entry of the word-data JSON: its key, the inflection ("v") and the written forms ("k").
 * [registry] holds the entries registered so far.
 */
class WordOccurrenceInfo(val key: String, val inflection: String, val forms: List<String>) {
    companion object {
        private val entries = ArrayList<WordOccurrenceInfo>()

        @JvmStatic
        fun registry(): MutableList<WordOccurrenceInfo> = entries
    }
}
