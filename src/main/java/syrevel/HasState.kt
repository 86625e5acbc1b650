package syrevel

/**
 * Implemented by anything that can return a BelmeRiaWhackState on request.
 */
interface HasState {
    val state: BelmeRiaWhackState
}
