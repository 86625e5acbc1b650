/*
 * One config key, its string value, and where that value came from.
 */
package app.remoteconfig

data class RemoteConfigEntry(
    val key: String,
    val realValue: String,
    val source: EntrySource,
)
