/*
 * Step outcome that carries the whack game state for the next round.
 */
package syrevel

internal data class NextRound(
  override val state: BelmeRiaWhackState,
) : HasState
