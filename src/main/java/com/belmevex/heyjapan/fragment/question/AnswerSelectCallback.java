/*
 * Handles a tap on one of the sentence choices of the conversation question view. For question
 * types 2, 5 and 7 it records the choice, locks the other choices and sends the chosen sentence as
 * a chat message; for every other type it does nothing. actionId indexes questionButtons directly,
 * so it must lie within that array.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

import app.callbacks3.MessageActionListener;
import app.furigana.SentenceView;
import app.util2.MiscUtils;

import java.util.Calendar;

public final class AnswerSelectCallback implements MessageActionListener {
    public final ConversationQuestionView owner;

    public AnswerSelectCallback(ConversationQuestionView owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageAction(int actionId, String answerText, Message.TypeMessage messageType) {
        ConversationQuestionView view = this.owner;
        String lessonId = view.lessonId;
        ConversationActivity activity = view.activity;
        SentenceView sentenceView = view.questionButtons[actionId];
        // A null button at the tapped index is ignored.
        if (sentenceView != null) {
            int qType = view.questionType;

            if (qType == 2 || qType == 5 || qType == 7) {
                // The choice is stored, the chosen button's third view is hidden and every other
                // button stops taking clicks, so a second choice cannot be made on this question.
                view.selectedIndex = actionId;
                ((LinearButton) sentenceView.views.thirdView).setVisibility(View.INVISIBLE);

                // Disable all other sentences
                for (int i = 0; i < view.questionButtons.length; i++) {
                    if (i != actionId) {
                        view.questionButtons[i].setClick(false);
                    }
                }
                String textQues = view.questionButtons[actionId].getText_ques();
                String kanaQues = view.questionButtons[actionId].getKana_ques();
                String romajiQues = view.questionButtons[actionId].getRomaji_ques();
                String mean = view.questionButtons[actionId].getMean();
                // The audio path is filled only when the clip for this answer text is already
                // downloaded for the lesson and level; otherwise the message carries an empty
                // path.
                String audioQues = HeyJapanHelper.isAudioDownloaded(lessonId, view.levelCode, activity, answerText)
                        ? HeyJapanHelper.getLessonAudioPath(lessonId, view.levelCode, activity, answerText)
                        : "";

                String idMessage = MiscUtils.appendTimestamp("id",
                        new StringBuilder());

                // The message carries the question type, the chosen sentence's text, kana, romaji
                // and meaning, the current time, the user as sender, the question index, the
                // chosen index, the given message type and the audio path.
                Message message1 = new Message(
                        idMessage,
                        view.questionType,
                        textQues,
                        kanaQues,
                        romajiQues,
                        mean,
                        Calendar.getInstance().getTime(),
                        view.userUser,
                        view.questionIndex,
                        actionId,
                        messageType,
                        audioQues
                );

                view.sendMessage(message1, true);
            }
        }
    }
}
