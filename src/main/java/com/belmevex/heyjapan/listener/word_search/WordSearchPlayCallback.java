/*
 * Callback set for a word-search round: startRound takes the WordSearchMatrixJSONObject,
 * completeRound reports the score, found and missed word lists, a win flag, a map from word to
 * int[][] and an orientation string, and nextRound takes a round count and a finished flag.
 */
package com.belmevex.heyjapan.listener.word_search;

import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;

import java.util.List;
import java.util.Map;

public interface WordSearchPlayCallback {
    void startRound(WordSearchMatrixJSONObject wordSearch);

    void completeRound(int score, int foundWords, List<String> listWordsFound, List<String> wordsMissed, boolean isWin, Map<String, int[][]> listIndexWordCorrect, String orientation);

    void nextRound(int countCurrentRound, boolean isFinished);
}
