package app.blackfriday2

/** Which price a preset of the event offer shows: a sample price, the loading state or the error state. */
enum class OfferPrice {
    SAMPLE,
    LOADING,
    ERROR
}
