/*
 * Functional callback that carries a single string, and a lambda can implement it.
 */
package com.belmevex.heyjapan.listener;

@FunctionalInterface
public interface CommunityListener {
    void execute(String value);
}
