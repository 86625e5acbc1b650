/*
 * Is an unlock request that carries a script and whether it was passed.
 */
package app.alphabet3

data class Award(
    val script: AlphabetScript,
    val isPassed: Boolean,
) : AlphabetUnlockRequest
