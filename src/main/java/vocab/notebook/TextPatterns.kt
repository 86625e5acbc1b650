package vocab.notebook

/** Regexes shared by the notebook game views. */
object TextPatterns {
    /** A comma or semicolon between meanings (ASCII or full width), with the spaces around it. */
    @JvmField
    val meaningSeparator = Regex("\\s*[,;，、；]\\s*")

    /** A run of whitespace, including line breaks and the ideographic space. */
    @JvmField
    val whitespace = Regex("[\\s\\u3000]+")
}
