/*
 * Translation state holding the finished text; toString labels it Done.
 */
package app.report.ui

data class DoneState(val text: String) : TranslateState() {

    override fun toString(): String = "Done(text=$text)"
}
