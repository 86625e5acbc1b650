/*
 * Captures the generic type ArrayList<String> in a Gson TypeToken for deserializing string lists.
 */
package com.belmevex.heyjapan.activity.word_game;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class WordListTypeToken2 extends TypeToken<ArrayList<String>> {
    public WordListTypeToken2() {}
}
