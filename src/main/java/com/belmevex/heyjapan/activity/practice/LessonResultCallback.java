/*
 * Caches a downloaded theory lesson: on a successful HTTP response it serializes the body with
 * Gson and saves it under the given key, treating the body as a word lesson in mode 0 and a
 * grammar lesson in any other mode.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

import app.callbacks3.ItemCallback;
import retrofit2.Response;
import app.util6.Utils;

import com.google.gson.Gson;

public final class LessonResultCallback implements ItemCallback {

    /**
     * Key the serialized lesson is stored under.
     */
    public final String key;
    public final int mode;

    @Override
    public final void onItem(Response response) {
        switch (mode) {
            case 0: {
                // Only a raw status of exactly 200 counts; a null response or any other status
                // saves nothing.
                if (response != null && response.raw().code() == 200) {
                    TheoryWordLessonObject object = (TheoryWordLessonObject) response.body();
                    // The word list must be non-null, though an empty list is still saved.
                    if (object != null && object.getTheorize() != null && object.getTheorize().getWords() != null) {
                        Utils.saveResultItem(new ResultItem(key, new Gson().toJson(object)));
                    }
                }
                return;
            }
            default: {
                if (response != null && response.raw().code() == 200) {
                    TheoryGrammarLessonObject object = (TheoryGrammarLessonObject) response.body();
                    // Grammar mode checks the grammar list instead of the word list.
                    if (object != null && object.getTheorize() != null && object.getTheorize().getGrammars() != null) {
                        Utils.saveResultItem(new ResultItem(key, new Gson().toJson(object)));
                    }
                }
            }
        }
    }

    public LessonResultCallback(String key, int n) {
        this.mode = n;
        this.key = key;
    }
}
