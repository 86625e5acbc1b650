/*
 * Callback that forwards a word tap to the flash-card display by calling onWordClicked with the
 * word's id and the view holder. Both mode branches run identical steps, so mode does not change
 * the outcome. FlashCardScaleClickListener builds it and hands it to the press-scale animation.
 */
package app.grammar;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

public final class FlashCardTask implements ActionCallback {
    public final WordCardViewHolder presenter;
    public final FlashCardDisplay fragment;
    public final TheoryWordLessonObject.Theorize.Word word;
    public final int mode;

    public FlashCardTask(WordCardViewHolder wordCardViewHolder, FlashCardDisplay flashCardDisplay, TheoryWordLessonObject.Theorize.Word word, int mode) {
        this.mode = mode;
        presenter = wordCardViewHolder;
        this.fragment = flashCardDisplay;
        this.word = word;
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0:
                {
                    FlashCardDisplay fragment = this.fragment;
                    // The call is skipped when there is no display or the word has no id. The word
                    // itself must not be null, or getId_word throws.
                    if (fragment != null && this.word.getId_word() != null) {
                        fragment.onWordClicked(this.word.getId_word(), presenter);
                    }
                    return;
                }
            default:
                {
                    FlashCardDisplay fragment = this.fragment;
                    if (fragment != null && this.word.getId_word() != null) {
                        fragment.onWordClicked(this.word.getId_word(), presenter);
                    }
                    return;
                }
        }
    }
}
