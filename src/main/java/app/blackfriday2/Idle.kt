package app.blackfriday2

/** No host screen shown yet. */
object Idle : TalkEvent {
    override fun toString(): String = "Idle"
}
