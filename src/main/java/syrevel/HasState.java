package syrevel;

/**
 * Implemented by anything that can return a BelmeRiaWhackState on request.
 */
public interface HasState {
    BelmeRiaWhackState getState();
}
