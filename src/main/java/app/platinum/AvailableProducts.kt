package app.platinum

/**
 * The title of the Platinum popup shown before expiry: [DaysLeft] with a day count, or
 * [DaysUnknown] when there is no positive count to show.
 */
interface AvailableProducts
