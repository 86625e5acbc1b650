package app.pronunciation3

/** Reads a question key written by RedirectInput.key() back into the key. */
object RedirectInputFactory {

    /** Null when the text is not a key: no separator, or an empty lesson id or sentence. */
    @JvmStatic
    fun create(key: String): RedirectInput? {
        val at = key.indexOf(RedirectInput.SEPARATOR)
        if (at <= 0 || at == key.length - 1) return null
        return RedirectInput(key.substring(0, at), key.substring(at + 1))
    }
}
