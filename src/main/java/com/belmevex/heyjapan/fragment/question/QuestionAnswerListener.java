package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;

import app.callbacks3.IdTextListener;
import app.callbacks3.IntPairListener;
import app.furigana.WordItemView;

/**
 * QuestionLayout's answer chips, fixed by mode: 0 picks a chip (the source is hidden and a copy is
 * appended to the selected row), 1 takes a selected copy back (the source shows again), 2 draws
 * one rule per line of the answer row. Every pick or removal refreshes the check button.
 */
public final class QuestionAnswerListener implements IdTextListener, IntPairListener {
    public final QuestionLayout layout;
    public final int mode;

    public QuestionAnswerListener(QuestionLayout layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public void onNotify(int id, String audio) {
        if (layout.answerViews == null || id < 0 || id >= layout.answerViews.length) return;
        WordItemView source = layout.answerViews[id];
        if (source == null) return;
        FlowLayout selectedFlow = (FlowLayout) layout.binding.progressView;
        if (mode == 0) {
            source.setHiddenButton(true);
            WordItemView copy = new WordItemView(layout.getContext(), source.getWord(), source.getKana(), source.getRomaji(), id,
                    layout.selectedAnswerListener, false, false, audio, false, false, false);
            layout.selectedAnswers.add(copy);
            selectedFlow.addView(copy);
            QuestionLayout.updateCheckButton(layout);
            if (audio != null && !audio.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                HeyJapanHelper.playAudio(audio, null, null);
            }
        } else if (mode == 1) {
            source.setHiddenButton(false);
            // Only the first copy with this id is removed; the loop stops right after the removal.
            for (Object item : layout.selectedAnswers) {
                WordItemView copy = (WordItemView) item;
                if (copy.getIdItem() == id) {
                    selectedFlow.removeView(copy);
                    layout.selectedAnswers.remove(copy);
                    QuestionLayout.updateCheckButton(layout);
                    break;
                }
            }
        }
    }

    @Override
    public void onRangeChanged(int lines, int margin) {
        // Mode 2 only; no lines or no context leaves the old rules in place.
        if (mode != 2 || lines <= 0 || layout.getContext() == null) return;
        int thickness = (int) HeyJapanHelper.dpToPx(layout.getContext(), 1.0F);
        int side = (int) HeyJapanHelper.dpToPx(layout.getContext(), 8.0F);
        LinearLayout container = (LinearLayout) layout.binding.linearRoot;
        container.removeAllViews();
        for (int i = 0; i < lines; i++) {
            View line = new View(layout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thickness);
            params.setMargins(side, margin, side, 0);
            line.setLayoutParams(params);
            line.setBackgroundColor(ContextCompat.getColor(layout.getContext(),
                    AppPreferences.getInstance().getThemeValue() == 0 ? R.color.bg_btn_disable : R.color.bg_btn_disable_dark));
            container.addView(line);
        }
    }
}
