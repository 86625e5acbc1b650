package app.platinum

/** Popup title without a day count, used when the days left are zero or fewer. */
object DaysUnknown : AvailableProducts {
    override fun toString(): String = "DaysUnknown"
}
