package app.blackfriday2

/** Which price a preset of the event offer shows: a sample price, the loading state or the error state. */
enum class OfferPrice {
    SAMPLE,
    LOADING,
    ERROR;

    /** The price's name in test-mode extras (TestModeActivity's offer_price): the lowercase name. */
    val key: String get() = name.lowercase()

    companion object {
        /** The price whose [key] is [key]; null for none. */
        fun fromKey(key: String?): OfferPrice? = entries.firstOrNull { it.key == key }
    }
}
