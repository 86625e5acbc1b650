/*
 * SlashGameViewModel variant that carries only a BelmeRiaAnswerOutcome.
 */
package syrevel

data class Confirmed(val outcome: BelmeRiaAnswerOutcome) : SlashGameViewModel
