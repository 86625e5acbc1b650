package app.firebaseid

import app.clock.Clock
import app.callbacks3.ValueListener
import app.flags.FlagSource
import app.owners.ContinuationOwner
import app.support3.AppHelpers

/**
 * kind is kept from the constructor; the remaining callbacks ignore it.
 */
class ReportTaskContinuation(val kind: Int) : ValueListener, FlagSource {
    override fun isSet(): Boolean {
        return false
    }

    // (Library roles that R8 merged into this class, with no app caller, stood here and were dropped
    // with them: Crashlytics' enqueue-report continuation, a Firebase component resolver, a transport
    // payload encoder and media3's player-error and playback listener events.)

    /**
     * owner is not stored; this is kind 0.
     */
    constructor(owner: ContinuationOwner) : this(0)

    override fun onResult(message: String) {
        // The message text is not used.
        AppHelpers.record(2, Clock.now())
    }

}
