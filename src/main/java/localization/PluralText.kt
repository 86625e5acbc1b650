/*
 * Describes a plural resource: quantity picks the plural form, and args fill its format
 * placeholders.
 */
package localization

import androidx.annotation.PluralsRes

data class PluralText(
    @PluralsRes val resourceId: Int,
    val quantity: Int,
    val args: List<LocalizedText>
) : LocalizedText {
    override fun toString(): String = "Plural(id=$resourceId, quantity=$quantity, args=$args)"
}
