package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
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
            // 2: restore the answer card's background and make it clickable
            // again.
            case 2: {
                ReadTranscicbleConcatenateTranscicbleFragment fragment =
                        (ReadTranscicbleConcatenateTranscicbleFragment) target;
                QuestionAdapter.MyViewlHolder holder = (QuestionAdapter.MyViewlHolder) payload;
                // A null holder makes this case do nothing.
                if (holder != null) {
                    // Theme value 0 selects cardBackground, and every other value selects
                    // cardBackgroundDark.
                    holder.card_item_nghe_noi_phien_am.setBackground(
                            AppPreferences.getInstance().getThemeValue() == 0
                                    ? fragment.cardBackground : fragment.cardBackgroundDark);
                    holder.itemView.setClickable(true);
                }
                return;
            }
            // 3: disable the chosen option, restore its background and grey
            // out its text.
            case 3: {
                QuestionEventHandler handler = (QuestionEventHandler) target;
                // payload must be non-null here, because unlike the other holder cases this one
                // has no null check.
                AdapterChoose.MyViewHolder holder = (AdapterChoose.MyViewHolder) payload;
                holder.car_item_read_trans_choice_alpha.setClickable(false);
                // handler.layout must be a ReadTranscribeAndChooseAlphabet. Its own themeValue
                // picks the background, not AppPreferences.
                holder.car_item_read_trans_choice_alpha.setBackground(
                        ((ReadTranscribeAndChooseAlphabet) handler.layout).themeValue == 0
                                ? ((ReadTranscribeAndChooseAlphabet) handler.layout).cardBackground
                                : ((ReadTranscribeAndChooseAlphabet) handler.layout).cardBackgroundDark);
                holder.txt_item_read_trans_choice_alpha.setTextColor(Color.GRAY);
                return;
            }
            // Any type other than 0 to 3 lands here and is treated as the
            // ReadWordConcatenateMeanFragment reset.
            default: {
                ReadWordConcatenateMeanFragment fragment = (ReadWordConcatenateMeanFragment) target;
                QuestionAdapter.MyViewlHolder holder = (QuestionAdapter.MyViewlHolder) payload;
                if (holder != null) {
                    holder.card_item_nghe_noi_phien_am.setBackground(
                            AppPreferences.getInstance().getThemeValue() == 0
                                    ? fragment.cardBackground : fragment.cardBackgroundDark);
                    holder.itemView.setClickable(true);
                }
                return;
            }
        }
    }
}
