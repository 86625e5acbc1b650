package app.blackfriday2

/** Screen the event host last showed; its name is kept in the saved state. */
enum class HostScreen {
    TALK,
    SMASH,
    OFFER,
}
