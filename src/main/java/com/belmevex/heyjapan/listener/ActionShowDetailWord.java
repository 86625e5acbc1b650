/*
 * Callback that receives a word string paired with an integer action.
 */
package com.belmevex.heyjapan.listener;

public interface ActionShowDetailWord {
    void execute(String word, int action);
}
