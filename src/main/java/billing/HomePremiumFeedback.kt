/*
 * Holds one feedback entry; every field is nullable, so any may be missing.
 */
package billing

data class HomePremiumFeedback(
    val name: String?,
    val star: Int?,
    val time: String?,
    val date: String?,
    val content: String?,
    val urlImage: String?,
    val language: String?
)
