package belmeria

/** The hub's refresh failed while content is on screen: the content stays and the screen says the refresh failed. */
object RefreshFailed : StartState {
    override fun toString(): String = "RefreshFailed"
}
