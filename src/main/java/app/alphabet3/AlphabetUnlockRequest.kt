package app.alphabet3

/** An item of the alphabet home that a tap asks to open or unlock. */
sealed interface AlphabetUnlockRequest
