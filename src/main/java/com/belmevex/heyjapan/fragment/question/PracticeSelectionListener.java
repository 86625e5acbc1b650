/*
 * Two-way tap handler for a QuestionView6 word-ordering question, where onNotify's behaviour
 * depends on mode. Mode 0 hides the tapped answer chip and appends a copy to the owner's
 * answerList and flowOne row; any other mode shows the chip again and removes its copy. Both paths
 * refresh the check button afterwards. onRangeChanged ignores mode and redraws one ruled line per
 * text line in the owner's listLayout.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callbacks3.IdTextListener;
import app.callbacks3.IntPairListener;
import app.furigana.WordItemView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class PracticeSelectionListener implements IdTextListener, IntPairListener {

    public final int mode;
    public final QuestionView6 owner;

    public PracticeSelectionListener(QuestionView6 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onRangeChanged(int lines, int margin) {
        switch (this.mode) {
            default: {
                QuestionView6 pv = this.owner;
                if (lines > 0 && pv.getContext() != null) {
                    float thickness = HeyJapanHelper.dpToPx(pv.getContext(), 1);
                    float lineMargins = HeyJapanHelper.dpToPx(pv.getContext(), 8);
                    // Clearing first makes each call replace the rules instead of adding to them.
                    pv.binding.listLayout.removeAllViews();
                    for (int i = 0; i < lines; i++) {
                        View lineView = new View(pv.getContext());
                        LinearLayout.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) thickness
                        );
                        lp.setMargins((int) lineMargins, margin, (int) lineMargins, 0);
                        lineView.setLayoutParams(lp);
                        lineView.setBackgroundColor(
                                androidx.core.content.ContextCompat.getColor(pv.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.bg_btn_disable : R.color.bg_btn_disable_dark));
                        pv.binding.listLayout.addView(lineView);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onNotify(int id, String audio) {
        switch (this.mode) {
            case 0: {
                QuestionView6 pv = this.owner;
                // id is the chip's index in answerViews, so it must be in range; an empty slot is
                // ignored.
                WordItemView srcItem = pv.answerViews[id];
                if (srcItem != null) {
                    // The original is only hidden, so deselecting can show it again in the same
                    // place.
                    srcItem.setHiddenButton(true);
                    // The copy keeps the same id, which the removal branch searches for, and
                    // reports its taps to checkListener.
                    WordItemView item = new WordItemView(pv.getContext(),
                            pv.answerViews[id].getWord(),
                            pv.answerViews[id].getKana(),
                            pv.answerViews[id].getRomaji(),
                            id,
                            pv.checkListener,
                            true,
                            false,
                            audio,
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356()
                    );
                    pv.answerList.add(item);
                    pv.binding.flowOne.addView(item);
                    QuestionView6.updateCheckButton(pv);
                    // The selected word's audio plays only when it is non-empty and lesson audio
                    // is on.
                    if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                        HeyJapanHelper.playAudio(audio, null, null);
                    }
                }
                return;
            }
            default: {
                QuestionView6 pv = this.owner;
                WordItemView srcItem = pv.answerViews[id];
                if (srcItem != null) {
                    srcItem.setHiddenButton(false);
                    for (Object o : pv.answerList) {
                        WordItemView w = (WordItemView) o;
                        if (w.getIdItem() == id) {
                            pv.binding.flowOne.removeView(w);
                            // Only the first copy with this id is removed, and the break ends the
                            // loop before the iterator is used again after the removal.
                            pv.answerList.remove(w);
                            QuestionView6.updateCheckButton(pv);
                            break;
                        }
                    }
                }
                return;
            }
        }
    }
}
