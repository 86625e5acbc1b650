/*
 * An empty interface with no methods.
 */
package com.belmevex.heyjapan.activity.word_game;

public interface WordGameListener {
}
