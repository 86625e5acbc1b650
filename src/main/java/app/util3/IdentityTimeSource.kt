package app.util3

import timing.TimeSource

/**
 * The identity time mapping of the R8-merged app.util3.MiscUtils (its TimeSource role), moved here because nothing
 * uses a MiscUtils as a TimeSource. The lines are as they stood there.
 */
class IdentityTimeSource : TimeSource {
    override fun timeUsToTargetTime(j: Long): Long {
        return j
    }
}
