package com.belmevex.heyjapan.fragment.question;

import android.os.Handler;
import android.os.Looper;

import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

import java.util.Calendar;

/**
 * {@link Runnable} that performs one of several deferred UI steps, selected by
 * {@code type}: adding a chat message, posting the question image and
 * resetting answer cards.
 */
public final class QuestionDispatchTask implements Runnable {
    /**
     * Each case casts target and payload to its own types, so the type, target and payload must
     * match the chosen case, or run() throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public QuestionDispatchTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            // 0: add the message at the start of the chat list.
            case 0: {
                ConversationQuestionView view = (ConversationQuestionView) target;
                Message message = (Message) payload;
                view.messagesAdapter.addToStart(message, true);
                return;
            }
            // 1: post the question image as a bot message and continue after
            // a short delay, or go straight on when there is no image.
            case 1: {
                ConversationQuestionView view = (ConversationQuestionView) target;
                Content content = (Content) payload;
                String imageQuestion = content.getImageQuestion();
                // A null and an empty image path both take the no-image branch.
                if (imageQuestion != null && !imageQuestion.isEmpty()) {
                    Message.Image image = new Message.Image(imageQuestion);
                    Message message = new Message(view.botUser, image, Calendar.getInstance().getTime());
                    view.sendMessage(message, true);
                    // The next step is posted to the main looper 500 ms after the image message is
                    // sent, not run at once.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new SpeakingRenderTask(view, 2), 500L);
                } else {
                    view.scheduleAutoQuestion();
                }
                return;
            }
            // types 2, 3 and the default branch (answer-card resets of ReadTranscicbleConcatenateTranscicbleFragment,
            // ReadTranscribeAndChooseAlphabet and ReadWordConcatenateMeanFragment) moved to
            // com.belmevex.heyjapan.fragment.question.AnswerCardResetTask (nothing creates them).
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
