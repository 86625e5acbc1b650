package syrevel

/** The developer test-data form passed validation; [command] is the action to send. */
data class ValidResult(val command: SetWordsResult)
