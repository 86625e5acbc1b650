package com.belmevex.heyjapan.fragment.flash_card;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import java.util.ArrayList;

import reflect.TypeReference;

/**
 * Subclassing keeps the ArrayList of Word type argument available at runtime.
 */
class WordListTypeToken extends TypeReference<ArrayList<TheoryWordLessonObject.Theorize.Word>> {
    public WordListTypeToken() {
    }
}
