package billing

/**
 * One-off actions that the pricing screen sends to its view.
 */
abstract class PricingSideEffect
