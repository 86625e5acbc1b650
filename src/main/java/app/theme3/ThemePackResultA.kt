/*
 * Pairs a pack id with dialog content; toString prints "Result(...)" without the class name.
 */
package app.theme3

import app.theme.remote.ThemeDialogContent

data class ThemePackResultA(
    val packId: String,
    val content: ThemeDialogContent
) {
    override fun toString(): String = "Result(packId=$packId, content=$content)"
}
