package app.state2

/**
 * Takes the previous and current Credentials, in that order.
 */
class StateChange(
    previous: Credentials,
    current: Credentials
)
