/*
 * Handles an API response for one of TheoryActivity's two lesson requests, chosen by mode: 0 for
 * the word lesson and any other value for the grammar lesson. A 200 response with a body is stored
 * on the activity, marked loaded, cached as JSON under resultKey when its word or grammar list
 * exists, and then reported through the matching loaded callback. A null response, any other
 * status code or a null body clears the lesson and its loaded flag instead. Every path calls the
 * loaded callback exactly once, so the activity always hears back.
 */
package com.belmevex.heyjapan.activity.theory;

import network.ApiResponse;

import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.google.gson.Gson;

import app.callbacks3.ItemCallback;
import app.util6.Utils;

public final class TheoryResponseHandler implements ItemCallback {
    public final int mode;
    public final TheoryActivity activity;
    public final String resultKey;

    @Override
    public final void onItem(ApiResponse response) {
        int mode = this.mode;
        String resultKey = this.resultKey;
        TheoryActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Word lesson response
                if (response == null) {
                    activity.wordLoaded = false;
                    activity.wordLesson = null;
                    activity.onWordLessonLoaded();
                } else if (response.raw.code != 200) {
                    activity.wordLoaded = false;
                    activity.wordLesson = null;
                    activity.onWordLessonLoaded();
                } else {
                    Object body = response.body;
                    if (body == null) {
                        activity.wordLoaded = false;
                        activity.wordLesson = null;
                        activity.onWordLessonLoaded();
                    } else {
                        // The body is cast directly, so a 200 word response must carry a
                        // TheoryWordLessonObject.
                        TheoryWordLessonObject lesson = activity.wordLesson = (TheoryWordLessonObject) body;
                        activity.wordLoaded = true;
                        // A lesson with no theorize section or no word list is still kept and
                        // reported as loaded, but it is not written to the result cache.
                        if (lesson.getTheorize() != null && activity.wordLesson.getTheorize().getWords() != null) {
                            String json = new Gson().toJson(activity.wordLesson);
                            Utils.saveResultItem(new ResultItem(resultKey, json));
                        }
                        // The fields are assigned before this call so that onWordLessonLoaded can
                        // read them.
                        activity.onWordLessonLoaded();
                    }
                }
                return;
            default:
                // Grammar lesson response
                if (response != null) {
                    if (response.raw.code == 200) {
                        Object body = response.body;
                        if (body != null) {
                            TheoryGrammarLessonObject lesson = activity.grammarLesson = (TheoryGrammarLessonObject) body;
                            activity.grammarLoaded = true;
                            if (lesson.getTheorize() != null && activity.grammarLesson.getTheorize().getGrammars() != null) {
                                Utils.saveResultItem(new ResultItem(resultKey, new Gson().toJson(activity.grammarLesson)));
                            }
                            activity.onGrammarLessonLoaded();
                            return;
                        }
                    }
                }
                // Reached by every grammar failure path: a null response, a non-200 code or a null
                // body.
                activity.grammarLoaded = false;
                activity.grammarLesson = null;
                activity.onGrammarLessonLoaded();
                return;
        }
    }

    public TheoryResponseHandler(TheoryActivity theoryActivity, String str, int i) {
        this.mode = i;
        this.activity = theoryActivity;
        this.resultKey = str;
    }
}
