/*
 * Callback with one execute method taking a word id, seen count, total and known flag.
 */
package com.belmevex.heyjapan.new_jlpt;

public interface WordReviewListener {
    void execute(String wordId, int countSeen, int total, boolean isKnow);
}
