/*
 * Watches text edits for question views, with behaviour chosen by the mode given at construction.
 * Only modes other than 0 act, and only in onTextChanged. When an edit shortens the text of a
 * ConversationQuestionView that has wordPicked set, each picked word whose displayed form no
 * longer appears in the text is dropped from answerViews, and its answer button is shown again.
 */
package com.belmevex.heyjapan.fragment.question;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import app.furigana.WordItemView;

/**
 * The constructor takes any RelativeLayout, but the non-zero mode casts it to
 * ConversationQuestionView, so another layout type throws ClassCastException on the first
 * deletion.
 */
public final class AnswerTextWatcher implements TextWatcher {
    public final int mode;
    public final RelativeLayout layout;

    public AnswerTextWatcher(RelativeLayout layout, int i) {
        this.mode = i;
        this.layout = layout;
    }

    private final void afterConversationTextChanged(Editable editable) {}

    private final void beforeMeanImageTextChanged(int i, int i1, int i2, CharSequence sequence) {}

    private final void beforeConversationTextChanged(int i, int i1, int i2, CharSequence sequence) {}

    private final void onMeanImageTextChanged(int i, int i1, int i2, CharSequence sequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        RelativeLayout relativeLayout = this.layout;
        switch (this.mode) {
            // mode 0 (MeanImageTextFragment's check button) moved to com.belmevex.heyjapan.fragment.question.MeanImageCheckWatcher
            // (nothing creates it).
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Text was deleted: release the words no longer present in the input
                if (i3 - i2 < 0) {
                    ConversationQuestionView conversationQuestionView = (ConversationQuestionView) this.layout;
                    if (conversationQuestionView.wordPicked) {
                        String text = charSequence.toString();
                        if (conversationQuestionView.answerViews.isEmpty()) {
                            return;
                        }
                        for (int i4 = 0; i4 < conversationQuestionView.answerViews.size(); i4++) {
                            conversationQuestionView.answerViews.size();
                            WordItemView wordItemView = (WordItemView) conversationQuestionView.answerViews.get(i4);
                            // Picks the form the tile shows: romaji when the word is empty;
                            // otherwise word if show_kana, kana if show_romaji and kana exists,
                            // romaji if show_mean and romaji exists, else word.
                            String word = (wordItemView.getWord() == null || wordItemView.getWord().isEmpty()) ? wordItemView.getRomaji() : wordItemView.show_kana ? wordItemView.getWord() : (!wordItemView.show_romaji || wordItemView.getKana() == null || wordItemView.getKana().isEmpty()) ? (!wordItemView.show_mean || wordItemView.getRomaji() == null || wordItemView.getRomaji().isEmpty()) ? wordItemView.getWord() : wordItemView.getRomaji() : wordItemView.getKana();
                            // The test is a plain substring match on the trimmed text, so a word
                            // stays picked while it occurs anywhere in the remaining text, even
                            // inside a longer word.
                            if (!text.trim().contains(word.trim())) {
                                WordItemView[] wordItemViewArr = conversationQuestionView.answerButtons;
                                // A view whose id is outside answerButtons stays in the list
                                // untouched.
                                if (wordItemView.getIdItem() < wordItemViewArr.length) {
                                    conversationQuestionView.answerButtons[wordItemView.getIdItem()].setHiddenButton(false);
                                    conversationQuestionView.answerViews.remove(wordItemView);
                                    // Stepping back compensates for the shift after removal: with
                                    // [A, B, C] and B removed at index 1, the index returns to 0
                                    // and the loop increment lands on C.
                                    i4--;
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
