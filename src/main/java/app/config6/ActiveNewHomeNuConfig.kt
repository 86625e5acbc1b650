/*
 * Groups three nullable flags, so an absent value must be given a default by the caller.
 */
package app.config6

data class ActiveNewHomeNuConfig (
    val activeNewHome: Boolean?,
    val activeNewLesson: Boolean?,
    val hideAlphabetLesson: Boolean?,
)
