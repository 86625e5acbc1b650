/*
 * Groups the Slash, Conveyor, WhackConfig and MemoryMatch settings into one value.
 */
package syrevel

data class GameTimers(
  val slash: Slash,
  val conveyor: Conveyor,
  val whack: WhackConfig,
  val memoryMatch: MemoryMatch
)
