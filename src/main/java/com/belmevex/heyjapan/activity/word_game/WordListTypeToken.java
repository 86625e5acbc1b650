/*
 * Captures ArrayList<String> as a Gson type for deserializing lists of strings.
 */
package com.belmevex.heyjapan.activity.word_game;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class WordListTypeToken extends TypeToken<ArrayList<String>> {
    public WordListTypeToken() {}
}
