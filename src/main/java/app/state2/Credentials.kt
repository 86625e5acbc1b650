package app.state2

/**
 * Built from an id, a token and a signed-in flag.
 */
class Credentials(
    id: String,
    token: String,
    signedIn: Boolean
)
