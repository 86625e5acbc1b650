package app.logout

/** Outcome of logging out or resetting study progress. */
interface LogOutEvent
