package signals

import kotlinx.coroutines.flow.MutableSharedFlow

/** App-wide lesson signals. */
object LessonSignals {

    /** Emits once for each lesson whose result screen is reached. */
    val completion = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
