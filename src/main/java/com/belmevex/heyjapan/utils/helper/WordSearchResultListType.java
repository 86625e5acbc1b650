/*
 * Subclasses Gson's TypeToken so that ArrayList<WordSearchRoundResultObject> keeps its element
 * type for deserialization.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class WordSearchResultListType
        extends TypeToken<ArrayList<WordSearchRoundResultObject>> {
    public WordSearchResultListType() {
    }
}
