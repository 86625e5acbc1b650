/*
 * Rewrites the stored touchpoint state under the source's mutex. Mode 0 keeps a stored state but
 * clears its shown invite milestones, and does nothing when none is stored; any other mode saves a
 * default state.
 */
package app.lesson.sync3

import app.platinum.model.PlatinumTouchpointState
import kotlinx.coroutines.sync.withLock

class TouchpointResetTask(
    private val mode: Int,
    private val source: TouchpointSettingsSource
)
{
    suspend fun run()
    {

        // Holding the lock keeps this load, copy and save from interleaving with another task's.
        source.mutex.withLock {

            when (mode)
            {
                0 ->
                {
                    val stored = source.local.loadState()
                    if (stored != null)
                    {
                        val sanitized = stored.copy(p8InviteMilestonesShown = null)
                        source.local.saveState(sanitized)
                    }
                }

                else ->
                {
                    val resetState = PlatinumTouchpointState()
                   source.local.saveState(resetState)
                }


            }
        }
    }

}
