/*
 * Holds literal text that resolve returns without any resource lookup.
 */
package localization

data class RawText(val text: String) : LocalizedText {
    override fun toString(): String = "Raw(text=$text)"
}
