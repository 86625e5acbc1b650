/*
 * Host lets a Destination serve as a DebugTarget.
 */
package app.reminder

import app.fetch.Destination

data class Host(
    val destination: Destination,
) : DebugTarget
