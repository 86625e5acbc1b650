/*
 * Gson type token for an ArrayList of Word, used by FlashCardFragment.onCreate to parse the
 * vocabulary JSON.
 */
package com.belmevex.heyjapan.fragment.flash_card;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class WordListTypeToken extends TypeToken<ArrayList<TheoryWordLessonObject.Theorize.Word>> {
    public WordListTypeToken() {
    }
}
