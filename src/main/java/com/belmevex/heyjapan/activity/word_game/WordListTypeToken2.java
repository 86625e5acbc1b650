package com.belmevex.heyjapan.activity.word_game;

import java.util.ArrayList;

/**
 * A subclass keeps the type argument ArrayList<String> in its class signature at runtime.
 */
class WordListTypeToken2 extends Th.a_2<ArrayList<String>> {
    public WordListTypeToken2() {}
}
