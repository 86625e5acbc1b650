/*
 * Moves a chosen answer button's text into the conversation input for question types 3, 6 and 8.
 * The button is recorded in answerViews and hidden, and its text plus a space is appended. The
 * input is then enabled.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import app.callbacks3.MessageActionListener;

public final class WordPickListener implements MessageActionListener {
    public final ConversationQuestionView chefQuestionView;

    public WordPickListener(ConversationQuestionView chefQuestionView) {
        this.chefQuestionView = chefQuestionView;
    }

    @Override
    public final void onMessageAction(int ingredientId, String description, Message.TypeMessage ingredient) {
        ConversationQuestionView view = this.chefQuestionView;

        // The index must be inside answerButtons, or the array access throws. A null slot ignores
        // the action.
        if (view.answerButtons[ingredientId] == null) return;

        int type = view.questionType;
        // Other question types don't build answers from buttons, so the action is ignored.
        if (type != 3 && type != 6 && type != 8) return;

        if (view.answerViews == null) return;

        // The button is recorded before it is hidden.
        view.answerViews.add(view.answerButtons[ingredientId]);
        view.answerButtons[ingredientId].setHiddenButton(true);

        String displayText;

        if (view.answerButtons[ingredientId].getWord() != null &&
                !view.answerButtons[ingredientId].getWord().isEmpty()) {

            // The first flag that is set, in order show_kana, show_romaji, show_mean, picks the
            // word, kana or romaji, and the text must be non-empty. For example, show_kana false,
            // show_romaji true and kana "ねこ" append "ねこ ". If nothing qualifies, the word is used.
            if (view.answerButtons[ingredientId].show_kana) {
                displayText = view.answerButtons[ingredientId].getWord() + " ";
            } else if (view.answerButtons[ingredientId].show_romaji &&
                    view.answerButtons[ingredientId].getKana() != null &&
                    !view.answerButtons[ingredientId].getKana().isEmpty()) {
                displayText = view.answerButtons[ingredientId].getKana() + " ";
            } else if (view.answerButtons[ingredientId].show_mean &&
                    view.answerButtons[ingredientId].getRomaji() != null &&
                    !view.answerButtons[ingredientId].getRomaji().isEmpty()) {
                displayText = view.answerButtons[ingredientId].getRomaji() + " ";
            } else {
                displayText = view.answerButtons[ingredientId].getWord() + " ";
            }

        } else {
            // Without a word, romaji is appended.
            displayText = view.answerButtons[ingredientId].getRomaji() + " ";
        }

        ((MessageInput) view.views.footerView).getInputEditText().append(displayText);

        // Both flags are set before setInputEnabled runs.
        view.inputEnabled = true;
        view.wordPicked = true;
        view.setInputEnabled(true);
    }


}
