package app.alphabet3

/** The name the repository and view models use for the kana reference chart. */
typealias ReferenceContent = AlphabetReferenceContent
