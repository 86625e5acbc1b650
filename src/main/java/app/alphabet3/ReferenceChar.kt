package app.alphabet3

/** The name the repository and view models use for one kana cell of the reference chart. */
typealias ReferenceChar = AlphabetReferenceChar
