package app.pronunciation

/** What the pronunciation screen shows for the user's attempt. */
interface AbstractLoadState
