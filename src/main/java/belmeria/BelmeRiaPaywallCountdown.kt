/*
 * Hours, minutes and seconds of a countdown, each kept as text.
 */
package belmeria

data class BelmeRiaPaywallCountdown(
    val hours: String,
    val minutes: String,
    val seconds: String
)
