/*
 * Holds optional percent and leftS plus a timeout flag; EMPTY leaves all unset.
 */
package app.blackfriday2

data class SmashExtras(
    val percent: Int?,
    val leftS: Int?,
    val timeout: Boolean,
) {
    companion object {
        val EMPTY = SmashExtras(null, null, false)
    }
}
