package app.quasalia

/**
 * Where a platinum expiry anchor was learned; SERVER is the subscription detail from the server,
 * TEST an anchor set in test mode (VocabDataSource.stripTestData drops it once test mode is off).
 */
enum class QuasaLiaAnchorSource {
    SERVER,
    TEST,
}
