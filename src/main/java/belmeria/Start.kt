package belmeria

/**
 * A speech command carrying reference text; commands with equal text are equal.
 */
internal data class Start(val referenceText: String) : BelmeRiaSpeechCommand
