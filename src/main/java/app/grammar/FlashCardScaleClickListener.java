/*
 * Click listener that plays a press-scale animation on the tapped view at factor 0.96 and passes
 * it a FlashCardTask carrying the same view holder, display and word.
 */
package app.grammar;

import android.view.View;

import app.events.persistence.ContentMappers;
import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

public final class FlashCardScaleClickListener implements View.OnClickListener {
    public final int mode;
    public final WordCardViewHolder presenter;
    public final FlashCardDisplay fragment;
    public final TheoryWordLessonObject.Theorize.Word word;

    public FlashCardScaleClickListener(WordCardViewHolder wordCardViewHolder, FlashCardDisplay flashCardDisplay, TheoryWordLessonObject.Theorize.Word word, int mode) {
        this.mode = mode;
        presenter = wordCardViewHolder;
        this.fragment = flashCardDisplay;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 builds the task with mode 0 and every other value builds it with mode 1, so any
        // non-zero mode gives the same result.
        switch (mode) {
            case 0:
                ContentMappers.animatePressScale(view, new FlashCardTask(presenter, fragment, word, 0), 0.96f);
                return;
            default:
                ContentMappers.animatePressScale(view, new FlashCardTask(presenter, fragment, word, 1), 0.96f);
                return;
        }
    }
}
