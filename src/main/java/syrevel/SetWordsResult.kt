package syrevel

/** What the server answers to a developer set-words or shift-days request. */
interface SetWordsResult
