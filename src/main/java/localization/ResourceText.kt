/*
 * Describes a string resource whose args default to empty, which makes resolve skip formatting.
 */
package localization

import androidx.annotation.StringRes

data class ResourceText(
    @StringRes val resourceId: Int,
    val args: List<LocalizedText> = emptyList()
) : LocalizedText {
    override fun toString(): String = "Res(id=$resourceId, args=$args)"
}
