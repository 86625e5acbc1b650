/*
 * Routes taps and layout changes from the word-tile question view back into QuestionView4. The
 * host builds three instances that differ only in mode: mode 0 moves a tapped answer tile into the
 * selected row, and any other mode moves a selected copy back out. The instance passed to the
 * answer flow layout redraws the separator lines under it. Every tap branch that changes the
 * selection ends by calling QuestionView4.updateCheckColor, so the check button tracks whether
 * anything is selected.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callbacks3.IdTextListener;
import app.callbacks3.IntPairListener;
import app.util2.ColorCompat;
import app.furigana.WordItemView;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;

import java.util.Iterator;

/**
 * mode is read only by onNotify; onRangeChanged behaves the same for every instance.
 */
public final class AnswerSlotListener implements IdTextListener, IntPairListener {
    public final int mode;
    public final QuestionView4 host;

    public AnswerSlotListener(QuestionView4 host, int i) {
        this.mode = i;
        this.host = host;
    }

    // Draws one separator line per line of the flow layout
    @Override
    public void onRangeChanged(int i, int i2) {
        // i is the line count and i2 the top margin of each line; a count of zero or less returns
        // before removeAllViews, so lines drawn by an earlier call stay in place.
        if (i <= 0 || this.host.getContext() == null) {
            return;
        }
        int dpToPx = (int) HeyJapanHelper.dpToPx(this.host.getContext(), 1.0f);
        int dpToPx2 = (int) HeyJapanHelper.dpToPx(this.host.getContext(), 8.0f);
        // Clearing first keeps repeated layout passes from stacking extra lines.
        this.host.binding.linesLayout.removeAllViews();
        for (int i3 = 0; i3 < i; i3++) {
            View view = new View(this.host.getContext());
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx);
            layoutParams.setMargins(dpToPx2, i2, dpToPx2, 0);
            view.setLayoutParams(layoutParams);
            // One of two color resources is picked by the theme value, the same pair
            // updateCheckColor uses for an empty selection.
            view.setBackgroundColor(ColorCompat.getColor(this.host.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731));
            this.host.binding.linesLayout.addView(view);
        }
    }

    @Override
    public void onNotify(int i, String str) {
        QuestionView4 questionView4 = this.host;
        switch (this.mode) {
            case 0:
                // The slot is null when that answer string was null or empty, since setupUI only
                // creates tiles for non-empty answers.
                if (questionView4.answerViews[i] == null || questionView4.getContext() == null) {
                    return;
                }
                questionView4.answerViews[i].setHiddenButton(true);
                // The copy keeps the answer index i as its id and uses selectionListener, so
                // tapping it later lands in the default branch with the same i.
                WordItemView wordItemView = new WordItemView(questionView4.getContext(), questionView4.answerViews[i].getWord(), questionView4.answerViews[i].getKana(), questionView4.answerViews[i].getRomaji(), i, questionView4.selectionListener, true, false, str, AppPreferences.getInstance().isDisplayKanji(), AppPreferences.getInstance().isDisplayHiragana(), AppPreferences.getInstance().isDisplayRomaji());
                wordItemView.setDragDropListener(questionView4);
                questionView4.selectedViews.add(wordItemView);
                questionView4.binding.selectedFlow.addView(wordItemView);
                QuestionView4.updateCheckColor(questionView4);
                if (str == null || str.isEmpty() || !AppPreferences.getInstance().isAudioLesson()) {
                    return;
                }
                // Setting animFrame to -1 makes the next animateIndicator call show the resting
                // images.
                questionView4.animFrame = -1;
                HeyJapanHelper.playAudio(str, null, null);
                return;
            default:
                WordItemView wordItemView2 = questionView4.answerViews[i];
                if (wordItemView2 != null) {
                    wordItemView2.setHiddenButton(false);
                    // Only the first copy whose id equals i is removed; returning right after the
                    // removal ends the iteration, so changing the list inside the loop never
                    // reaches another it.next() call.
                    Iterator it = questionView4.selectedViews.iterator();
                    while (it.hasNext()) {
                        WordItemView wordItemView3 = (WordItemView) it.next();
                        if (wordItemView3.getIdItem() == i) {
                            questionView4.binding.selectedFlow.removeView(wordItemView3);
                            questionView4.selectedViews.remove(wordItemView3);
                            QuestionView4.updateCheckColor(questionView4);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
