package app.lesson.download2

/**
 * Текст обратного отсчёта для предложения.
 */
internal data class OfferClock(
    val clockText: String
) : ClockValue {
    /**
     * Prints as Offer(clock=...) rather than using the class name.
     */
    override fun toString(): String = "Offer(clock=$clockText)"
}
