package com.belmevex.heyjapan.model.word_game.word_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the word-search matrix request (ApiClient.fetchFiltered): the letter grid of one round,
 * the words to find, every accepted answer (the words plus extra ones) and the key the round result
 * is sent back with. Keys follow the snake_case of the round result (WordSearchRoundResultObject's
 * game_log_key).
 */
public class WordSearchMatrixJSONObject {
    @SerializedName("game_log_key")
    @Expose
    private String gameLogKey;

    @SerializedName("matrix")
    @Expose
    private char[][] matrix;

    @SerializedName("word_list")
    @Expose
    private List<String> wordList;

    @SerializedName("answer_list")
    @Expose
    private List<String> answerList;

    public String getGameLogKey() {
        return gameLogKey;
    }

    public void setGameLogKey(String gameLogKey) {
        this.gameLogKey = gameLogKey;
    }

    public char[][] getMatrix() {
        return matrix;
    }

    public void setMatrix(char[][] matrix) {
        this.matrix = matrix;
    }

    public List<String> getWordList() {
        return wordList;
    }

    public void setWordList(List<String> wordList) {
        this.wordList = wordList;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }
}
