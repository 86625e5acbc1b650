/*
 * Callback with one execute method taking a type, a start and end, and a meaning.
 */
package com.belmevex.heyjapan.new_jlpt;

public interface GrammarAnalysCallback {
    void execute(int type, int start, int end, String meaning);
}
