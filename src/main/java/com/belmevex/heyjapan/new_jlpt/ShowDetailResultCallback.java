/*
 * Callback with one execute method taking corrected, error, none, viewed and total-point counts.
 */
package com.belmevex.heyjapan.new_jlpt;

public interface ShowDetailResultCallback {
    void execute(int corrected, int errors, int none, int wordsViewed, int totalPoints);
}
