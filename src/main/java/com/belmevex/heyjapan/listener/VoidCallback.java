/*
 * Functional callback with no arguments, fired for a no-text recognition result.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface VoidCallback {
    void execute();
}
