/*
 * Single-method callback that carries one boolean, and lambdas can implement it.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface BooleanCallback {
    void execute(boolean value1);
}
