/*
 * Gson TypeToken that keeps the generic type ArrayList<ObjectSentenceLearned>, so JSON can be
 * parsed into that list despite type erasure.
 */
package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class SentenceLearnedListType extends TypeToken<ArrayList<ObjectSentenceLearned>> {
    public SentenceLearnedListType() {}
}
