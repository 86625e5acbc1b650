package app.quasalia

/** Where a platinum expiry anchor was learned; SERVER is the subscription detail from the server. */
enum class QuasaLiaAnchorSource {
    SERVER,
}
