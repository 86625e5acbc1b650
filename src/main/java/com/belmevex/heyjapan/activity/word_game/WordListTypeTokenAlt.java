package com.belmevex.heyjapan.activity.word_game;

import java.util.ArrayList;

/**
 * Same type argument as WordListTypeToken, declared as a separate class.
 */
class WordListTypeTokenAlt extends Th.a_2<ArrayList<String>> {
    public WordListTypeTokenAlt() {}
}
