package com.belmevex.heyjapan.activity.word_game;

import java.util.ArrayList;

/**
 * The subclass fixes ArrayList<String> as the superclass type argument, which stays readable by
 * reflection at run time.
 */
class WordListTypeToken extends Th.a_2<ArrayList<String>> {
    public WordListTypeToken() {}
}
