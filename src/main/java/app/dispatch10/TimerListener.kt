package app.dispatch10

/** Told when a countdown (LessonCountdownTimer kind 1) has run out. */
fun interface TimerListener {
    fun onFinish()
}
