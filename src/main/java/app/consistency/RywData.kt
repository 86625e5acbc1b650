/*
 * Holds an rywToken string together with an rywDelay that may be null.
 */
package app.consistency

data class RywData(
    val rywToken: String,
    val rywDelay: Long?
)
