package com.belmevex.heyjapan.activity.conversation;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;

import retrofit2.Response;

/**
 * Answer of the grammar theory request that TheoryCallback sends after the word theory: keeps the
 * grammar lesson when the server gave one with grammars, then shows the theory screen's pages.
 */
public final class ConversationLoadCallback implements ConversationSendCallback {
    private final TheoryConversationActivity activity;

    public ConversationLoadCallback(TheoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItem(Response itemResponse) {
        TheoryGrammarLessonObject grammarLesson = null;
        // Only an HTTP 200 answer whose theory has grammars counts; anything else shows no grammar page.
        if (itemResponse != null && itemResponse.code() == 200 && itemResponse.body() instanceof TheoryGrammarLessonObject) {
            TheoryGrammarLessonObject body = (TheoryGrammarLessonObject) itemResponse.body();
            if (body.getTheorize() != null && body.getTheorize().getGrammars() != null) {
                grammarLesson = body;
            }
        }
        TheoryGrammarLessonObject result = grammarLesson;
        activity.runOnUiThread(() -> {
            activity.theoryGrammarLesson = result;
            activity.hasTheoryGrammar = result != null;
            activity.showTheory();
        });
    }
}
