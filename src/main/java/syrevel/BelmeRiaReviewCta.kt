/*
 * Whether the review call-to-action is enabled, with an optional count.
 */
package syrevel

data class BelmeRiaReviewCta(val enabled: Boolean, val count: Int?)
