package app.flags

/** A source that answers whether its flag is set. */
interface FlagSource {
    fun isSet(): Boolean
}
