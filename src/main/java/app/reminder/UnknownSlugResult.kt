/*
 * Carries a slug with no match; toString prints Unknown(slug=...).
 */
package app.reminder

internal data class UnknownSlugResult(
    val slug: String,
) {
    override fun toString(): String = "Unknown(slug=$slug)"
}
