package app.blackfriday2

/** Host that closes the event screen. */
object FinishEvent : EventBlackFridayLaunchArgs.Host {
    override fun toString(): String = "Finish"
}
