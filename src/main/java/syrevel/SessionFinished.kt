/*
 * VocabChange for a finished session, where today progress defaults to null.
 */
package syrevel

data class SessionFinished(
  val sessionType: SessionType,
  val today: TodayProgress? = null,
) : VocabChange
