/*
 * Slash settings, with the timer in seconds and the other timings in milliseconds.
 */
package syrevel

data class Slash(
  val timerSec: Int,
  val comboThresholds: List<Int>,
  val hintQuota: Int,
  val waveMs: Long,
  val launchStaggerMs: Long,
  val recallMs: Long,
  val nextWordDelayMs: Long,
)
