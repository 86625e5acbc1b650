/*
 * Step outcome that carries the whack game state for the next wave.
 */
package syrevel

internal data class NextWave(
  override val state: BelmeRiaWhackState,
) : HasState
