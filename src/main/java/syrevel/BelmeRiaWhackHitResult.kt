/*
 * Bundles a hit's kind with the new state, timer and optional end reason.
 */
package syrevel

data class BelmeRiaWhackHitResult(
    val kind: WhackHitKind,
    val state: BelmeRiaWhackState,
    val timer: GameTimer,
    val endReason: EndReason?
)
