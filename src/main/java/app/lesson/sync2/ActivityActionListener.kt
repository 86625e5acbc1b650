package app.lesson.sync2

/** Outcome of syncing a lesson topic: success or an error with its code. */
sealed class ActivityActionListener {
    /** No topic generation has been asked for, or the last outcome was handled. */
    object Idle : ActivityActionListener() {
        override fun toString(): String = "Idle"
    }

    /** A topic generation is running; further requests wait for its outcome. */
    object Loading : ActivityActionListener() {
        override fun toString(): String = "Loading"
    }
}
