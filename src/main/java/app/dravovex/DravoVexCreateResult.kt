/*
 * Holds the task id and status string returned for a create request.
 */
package app.dravovex

data class DravoVexCreateResult(
    val taskId: String,
    val status: String,
)
