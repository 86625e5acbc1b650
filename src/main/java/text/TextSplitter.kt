package text

/** Splits marked-up text into parts. */
object TextSplitter {
    /**
     * Adds the text of [source] from [startIndex] up to the first [token] to [parts], and returns
     * [source] from the first [restFrom] on (the marked part and what follows it).
     */
    @JvmStatic
    fun splitBefore(source: String, token: String, startIndex: Int, parts: MutableList<String>, restFrom: String): String {
        parts.add(source.substring(startIndex, source.indexOf(token)))
        return source.substring(source.indexOf(restFrom))
    }
}
