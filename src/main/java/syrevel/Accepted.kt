/*
 * An accepted outcome as a RejectionReason case, with hints left, timer and optional end reason.
 */
package syrevel

data class Accepted(val hintLeft: Int, val timer: GameTimer, val endReason: EndReason?) : RejectionReason
