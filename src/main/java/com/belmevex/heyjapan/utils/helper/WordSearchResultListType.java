package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import typing.TypeCapture;

import java.util.ArrayList;

/**
 * Subclassing keeps the full ArrayList<WordSearchRoundResultObject> type past erasure.
 */
class WordSearchResultListType
        extends TypeCapture<ArrayList<WordSearchRoundResultObject>> {
    public WordSearchResultListType() {
    }
}
