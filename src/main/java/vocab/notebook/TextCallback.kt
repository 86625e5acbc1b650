package vocab.notebook

/** A host (fragment or activity) that shows a short message handed up by a notebook sheet. */
interface TextCallback {
    fun onText(message: String)
}
