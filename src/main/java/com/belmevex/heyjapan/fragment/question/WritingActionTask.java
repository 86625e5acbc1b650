/*
 * Callback bound to a WritingQuestionView for stroke-writing questions, with the action code fixed
 * at construction. Code 0 records a finished stroke and either finishes the question or moves to
 * the next open stroke. Code 2 redraws the current stroke, code 3 toggles the stroke guide, codes
 * 6 and 7 drive the hint cycle, codes 8 and 9 play audio, and any other code shows correct-answer
 * feedback. As an IndexListener it also switches the active stroke. All these paths share the
 * owner's state: pendingCount is the current stroke index, and spareList holds the finished
 * indices.
 */
package com.belmevex.heyjapan.fragment.question;

import android.os.Handler;
import android.view.View;

import app.ui.binding.ItemLayoutBinding;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.dispatch5.WritingQuestionIndexTask;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
// (WritingAlphabetActivity, read only by the moved kind 4: see WritingActionUncreatedKinds)
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;

public final class WritingActionTask implements ActionCallback, IndexListener {
    public final WritingQuestionView owner;

    public final int action;

    public WritingActionTask(WritingQuestionView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onIndexSelected(int index) {
        // Selecting the current index does nothing. enabled records whether the move went forward,
        // and stopped marks a stroke that is already finished.
        if (owner.pendingCount != index && owner.charViews != null) {
            owner.enabled = index > owner.pendingCount;
            owner.charViews[owner.pendingCount].setSelect(false);
            owner.pendingCount = index;
            owner.charViews[owner.pendingCount].setSelect(true);
            owner.stopped = owner.spareList.contains(owner.pendingCount);
            owner.mStrokeView.startAnimation(owner.resultAnimation);
        }
    }

    @Override
    public void execute() {
        switch (this.action) {
            case 0:
                final ArrayList arrayList = owner.spareList;
                if (owner.views == null) {
                    return;
                }
                ItemLayoutBinding itemLayoutBinding = owner.views;
                // A stroke finished twice is stored once, so attempts counts only newly finished
                // strokes.
                if (!arrayList.contains((Object) owner.pendingCount)) {
                    arrayList.add(owner.pendingCount);
                    owner.attempts++;
                }
                // When every stroke is finished, the footer and body buttons swap and feedback
                // runs after 700 ms. The answered flag makes this happen only once.
                if (arrayList.size() == owner.strokes.size() && !owner.answered) {
                    owner.answered = true;
                    ((TextButton) itemLayoutBinding.footerView).setVisibility(View.GONE);
                    ((TextButton) itemLayoutBinding.bodyView).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new DelayedRefreshTask(owner, 1), 700);
                    return;
                }
                // Prefer the next unfinished stroke after the current one, else the first unfinished one
                int index = -1;
                // Example with strokes 0 to 4, {0,1,3} finished and pendingCount 3: stroke 2 is
                // taken first with enabled false, then stroke 4 is later than 3, so index becomes
                // 4 with enabled true. With {0,1,3,4} finished and pendingCount 4, only stroke 2
                // remains and enabled stays false.
                for (int a = 0; a < owner.strokes.size(); a++) {
                    if (!arrayList.contains(a)) {
                        if (index == -1) {
                            index = a;
                            owner.enabled = false;
                        }
                        if (a > owner.pendingCount) {
                            owner.enabled = true;
                            index = a;
                            break;
                        }
                    }
                }
                if (index == -1 || owner.charViews == null) {
                    return;
                }
                // The move to the chosen stroke runs after 700 ms through a
                // WritingQuestionIndexTask of kind 18.
                new Handler().postDelayed(new WritingQuestionIndexTask(owner, index, 18), 700);
                return;
            // kinds 1, 4 moved to WritingActionUncreatedKinds (nothing creates them).
            case 2:
                if (owner.strokes == null) {
                    return;
                }
                // Clears the stopped flag and reloads the current stroke's SVG, with the guide and
                // handwriting options taken from preferences.
                owner.stopped = false;
                owner.mStrokeView.loadSvg(((StrokeObject) owner.strokes.get(owner.pendingCount)).getSvg(), false, AppPreferences.getInstance().isShowWriteStrokeWord(), AppPreferences.getInstance().isStrokeHandwrite());
                return;
            case 3:
                if (owner.strokes == null || owner.strokes.isEmpty()) {
                    return;
                }
                // The toggle changes the shared preference instance, not just this view. The eye
                // icon and the restarted stroke both follow the new value.
                AppPreferences.getInstance().setShowWriteStrokeWord(!AppPreferences.getInstance().isShowWriteStrokeWord());
                ImageButton iconViews = (ImageButton) owner.views.iconView;
                int a = AppPreferences.getInstance().isShowWriteStrokeWord() ? R.drawable.ic_eye_open_filled : R.drawable.ic_eye_closed_filled;
                iconViews.setImageResource(a);
                owner.mStrokeView.restartWith(((StrokeObject) owner.strokes.get(owner.pendingCount)).getSvg(), AppPreferences.getInstance().isShowWriteStrokeWord());
                return;
            case 6:
                // Starts the hint cycle only from idle (-1), so a repeated trigger does not
                // restart it.
                if (owner.hintStep == -1) {
                    owner.hintStep = 1;
                    owner.advanceHint();
                }
                return;
            case 7:
                owner.hintStep = -1;
                return;
            case 8:
                // Plays the recorded audio when a path exists and falls back to text-to-speech of
                // the question otherwise. Code 9 does the same.
                if (!owner.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(owner.audioPath, owner.clickListener, owner.touchListener);
                    return;
                }
                SpeakTextHelper.speakWithListener(owner.getContext(), owner.question, null);
                return;
            case 9:
                if (!owner.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(owner.audioPath, owner.clickListener, owner.touchListener);
                    return;
                }
                SpeakTextHelper.speakWithListener(owner.getContext(), owner.question, null);
                return;
            default:
                owner.showCorrectFeedback();
        }
    }
}
