package app.dispatch7

/** When the cached gamification state was fetched, and whether the user was signed in then. */
class CachedState {
    var fetchedAtMillis: Long = 0L
    var loggedIn: Boolean = false
}
