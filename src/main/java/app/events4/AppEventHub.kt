package app.events4

import app.support.facade.AppFacade
import app.util6.Utils
import scope.LaunchScope
import stream.EventStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * started begins false; as an AtomicBoolean it can be read and flipped across threads without a
 * lock.
 */
class AppEventHub(
    val config: AppFacade?,
    val appScope: LaunchScope
) {
    val events: EventStream = Utils
        .createStream(-1, 6, null)

    val started = AtomicBoolean(false)

}
