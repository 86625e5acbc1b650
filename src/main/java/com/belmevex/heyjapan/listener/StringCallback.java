/*
 * Functional callback that carries one string, for example a recognized phrase.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface StringCallback {
    void execute(String value);
}
