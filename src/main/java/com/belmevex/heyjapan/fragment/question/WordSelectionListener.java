/*
 * Handles taps and line-count changes for a QuestionView5. In mode 0, onNotify hides the tapped
 * chip and adds a copy to the owner's selectedWords and binding.dividerView; any other mode shows
 * the chip again and removes its copy, and both paths refresh the check button. onRangeChanged
 * ignores mode and draws one ruled line per line of chips in binding.rootLayout.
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
import com.belmevex.heyjapan.view.FlowLayout;

public final class WordSelectionListener implements IdTextListener, IntPairListener {

    /**
     * 0 selects; 1 and 2, as the owner creates them, take the removal path in onNotify.
     */
    public final int mode;
    public final QuestionView5 owner;

    public WordSelectionListener(QuestionView5 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onRangeChanged(int lines, int margin) {
        switch (this.mode) {
            default: {
                QuestionView5 qv = this.owner;
                // Nothing changes for zero lines or no context. For example, 3 lines with margin
                // 30 give three 1dp rules, each with 8dp side margins and a 30px top margin.
                if (lines > 0 && qv.getContext() != null) {
                    float thickness = HeyJapanHelper.dpToPx(qv.getContext(), 1);
                    float lineMargins = HeyJapanHelper.dpToPx(qv.getContext(), 8);
                    ((LinearLayout) qv.binding.rootLayout).removeAllViews();
                    for (int i = 0; i < lines; i++) {
                        View lineView = new View(qv.getContext());
                        LinearLayout.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) thickness
                        );
                        lp.setMargins((int) lineMargins, margin, (int) lineMargins, 0);
                        lineView.setLayoutParams(lp);
                        lineView.setBackgroundColor(
                                androidx.core.content.ContextCompat.getColor(qv.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.bg_btn_disable : R.color.bg_btn_disable_dark));
                        ((LinearLayout) qv.binding.rootLayout).addView(lineView);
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
                QuestionView5 qv = this.owner;
                // id is the chip's original answer index, so it indexes wordViews directly; a null
                // slot is ignored.
                WordItemView srcItem = qv.wordViews[id];
                if (srcItem != null) {
                    // The original stays in place, hidden, so removal can show it again where it
                    // was.
                    srcItem.setHiddenButton(true);
                    // The copy keeps the id and reports to deselectListener, so tapping it comes
                    // back here through the removal branch.
                    WordItemView item = new WordItemView(qv.getContext(),
                            qv.wordViews[id].getWord(),
                            qv.wordViews[id].getKana(),
                            qv.wordViews[id].getRomaji(),
                            id,
                            qv.deselectListener,
                            true,
                            false,
                            audio,
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356()
                    );

                    qv.selectedWords.add(item);
                    ((FlowLayout) qv.binding.dividerView).addView(item);

                    QuestionView5.refreshCheckButton(qv);
                    if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                        // Hint cycling is reset only when the picked word has audio to play and
                        // lesson audio is on.
                        qv.hintStep = -1;
                        HeyJapanHelper.playAudio(audio, null, null);
                    }
                }
                return;
            }
            default: {
                QuestionView5 qv = this.owner;
                WordItemView srcItem = qv.wordViews[id];
                if (srcItem != null) {
                    srcItem.setHiddenButton(false);
                    for (WordItemView w : qv.selectedWords) {
                        if (w.getIdItem() == id) {
                            ((FlowLayout) qv.binding.dividerView).removeView(w);
                            // Only the first copy with this id is removed, and the break stops the
                            // loop before the iterator runs again after the removal.
                            qv.selectedWords.remove(w);
                            QuestionView5.refreshCheckButton(qv);
                            break;
                        }
                    }
                }
                return;
            }
        }
    }
}
