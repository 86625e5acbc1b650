package app.blackfriday2

/** What the event screen was launched to show. */
class EventBlackFridayLaunchArgs {
    /** The host the event screen shows: talk, smash, offer, or FinishEvent to close. */
    sealed interface Host
}
