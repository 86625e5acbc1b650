package com.belmevex.heyjapan.model.word_game;

/**
 * One word tile of the word game: the word shown and whether picking it is a correct answer.
 */
public class WordGameItem {
    private final String word;
    private final boolean correct;

    public WordGameItem(String word, boolean correct) {
        this.word = word;
        this.correct = correct;
    }

    public String getWord() {
        return word;
    }

    public boolean isCorrect() {
        return correct;
    }
}
