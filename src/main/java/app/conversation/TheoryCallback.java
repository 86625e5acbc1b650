/*
 * Loads the theory word lesson for a conversation and opens flashcards from it. onItem stores the
 * lesson on the activity and sets hasTheoryWords to match. It then always requests the
 * conversation itself, so the conversation load follows the lesson response whatever that response
 * was. onResult hands a vocabulary JSON string to the flashcard screen.
 */
package app.conversation;

import android.content.Intent;

import retrofit2.Response;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.conversation.ConversationLoadCallback;
import com.belmevex.heyjapan.activity.conversation.TheoryConversationActivity;
import com.belmevex.heyjapan.activity.theory.FlashCardActivity;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import app.callbacks3.ItemCallback;
import app.callbacks3.ValueListener;

public final class TheoryCallback implements ItemCallback, ValueListener {
    private final TheoryConversationActivity activity;

    public TheoryCallback(TheoryConversationActivity theoryConversationActivity) {
        this.activity = theoryConversationActivity;
    }

    @Override
    public void onItem(Response apiResponse) {
        // The lesson is kept only for a 200 response whose body has a non-null theorize part with
        // a non-null word list. Every other case, including a null response, stores null and
        // false. The body is cast to TheoryWordLessonObject, so the response must carry that type.
        if (apiResponse != null) {
            Object obj = apiResponse.body();
            if (apiResponse.code() == 200 && obj != null) {
                TheoryWordLessonObject theoryWordLessonObject = (TheoryWordLessonObject) obj;
                if (theoryWordLessonObject.getTheorize() != null && theoryWordLessonObject.getTheorize().getWords() != null) {
                    this.activity.theoryWordLesson = theoryWordLessonObject;
                    this.activity.hasTheoryWords = true;
                } else {
                    this.activity.hasTheoryWords = false;
                    this.activity.theoryWordLesson = null;
                }
            } else {
                this.activity.hasTheoryWords = false;
                this.activity.theoryWordLesson = null;
            }
        } else {
            this.activity.hasTheoryWords = false;
            this.activity.theoryWordLesson = null;
        }
        RetrofitRouter.getInstance().sendConversation(this.activity.conversationId, new ConversationLoadCallback(this.activity));
    }

    @Override
    public void onResult(String str) {
        int i = TheoryConversationActivity.REQUEST_CODE;
        BaseActivity activity = this.activity;
        // str is passed unchanged as the JSON_VOCABULARY extra.
        Intent intent = new Intent(activity, FlashCardActivity.class);
        intent.putExtra("JSON_VOCABULARY", str);
        activity.startActivity(intent);
    }
}
