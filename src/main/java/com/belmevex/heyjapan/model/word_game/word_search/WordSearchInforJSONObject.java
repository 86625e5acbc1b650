package com.belmevex.heyjapan.model.word_game.word_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The word-search game info the server answers for one game ("wordsearch" with game_id): how many
 * games the player may still start; 0 means the free turns are used up.
 */
public class WordSearchInforJSONObject {
    @SerializedName("turn_remain")
    @Expose
    private int turnRemain;

    public int getTurnRemain() {
        return turnRemain;
    }

    public void setTurnRemain(int turnRemain) {
        this.turnRemain = turnRemain;
    }
}
