/*
 * Click listener that asks the flash-card display to play a word's audio, passing the word text,
 * its lesson id and its audio value. Both mode branches run the same steps, so mode does not
 * change the outcome.
 */
package app.grammar;

import android.view.View;

import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

public final class FlashCardWordClickListener implements View.OnClickListener {
    public final int mode;
    public final FlashCardDisplay fragment;
    public final TheoryWordLessonObject.Theorize.Word word;

    public FlashCardWordClickListener(FlashCardDisplay flashCardDisplay, TheoryWordLessonObject.Theorize.Word word, int mode) {
        this.mode = mode;
        this.fragment = flashCardDisplay;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    FlashCardDisplay fragment = this.fragment;
                    // With no display the tap does nothing. The word must not be null, because its
                    // getters are called without a check.
                    if (fragment != null) {
                        TheoryWordLessonObject.Theorize.Word word = this.word;
                        fragment.playAudio(word.getWord(), word.getId_lesson(), word.getAudio());
                    }
                    return;
                }
            default:
                {
                    FlashCardDisplay fragment = this.fragment;
                    if (fragment != null) {
                        TheoryWordLessonObject.Theorize.Word word = this.word;
                        fragment.playAudio(word.getWord(), word.getId_lesson(), word.getAudio());
                    }
                    return;
                }
        }
    }
}
