package app.dispatch10

/** Told when a countdown (the lesson countdown timer, kind 1) has run out. */
fun interface TimerListener {
    fun onFinish()
}
