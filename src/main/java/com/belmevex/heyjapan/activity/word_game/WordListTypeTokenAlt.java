/*
 * Captures the same ArrayList<String> Gson type as WordListTypeToken, in its own class.
 */
package com.belmevex.heyjapan.activity.word_game;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class WordListTypeTokenAlt extends TypeToken<ArrayList<String>> {
    public WordListTypeTokenAlt() {}
}
