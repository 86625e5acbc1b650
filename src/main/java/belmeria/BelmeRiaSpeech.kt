/*
 * A BelmeRiaSpeechState case wrapping one BelmeRiaSpeechCommand, equal when the commands are
 * equal.
 */
package belmeria

data class Speech(
    val command: BelmeRiaSpeechCommand
) : BelmeRiaSpeechState
