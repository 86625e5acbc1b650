/*
 * Holds one recorded named event, its optional parameters and its timestamp.
 */
package app.debug3

data class DebugEvent(
    val name: String,
    val params: Map<String, Any?>?,
    val timestamp: Long,
)
