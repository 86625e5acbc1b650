package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;
import android.graphics.Color;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Types 2, 3 and the default branch of com.belmevex.heyjapan.fragment.question.QuestionDispatchTask, moved here because
 * nothing in the tree creates them (its only creator, ConversationQuestionView, passes types 0 and 1): answer-card
 * background resets of ReadTranscicbleConcatenateTranscicbleFragment, ReadTranscribeAndChooseAlphabet and
 * ReadWordConcatenateMeanFragment (in no file), reading fields those views do not have (cardBackground, themeValue,
 * card_item_nghe_noi_phien_am). The fields are QuestionDispatchTask's. The lines are as they stood there.
 */
public final class AnswerCardResetTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public AnswerCardResetTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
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
