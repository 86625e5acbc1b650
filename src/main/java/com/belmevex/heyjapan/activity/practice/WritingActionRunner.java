/*
 * Runs the writing screen's button and timer actions, picked by the action code given at
 * construction, and also handles stroke selection as an index listener. Every path reads and
 * writes WritingActivity fields directly: the stroke list and currentIndex, the completedIndexes
 * list, the showStroke and handwriteStroke toggles, the finished flag and playState. Action 6
 * marks strokes done and picks the next one, while onIndexSelected moves the selection between
 * option buttons and refreshes the stroke view.
 */
package com.belmevex.heyjapan.activity.practice;

import android.os.Handler;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.dispatch5.DispatchTask;
import app.furigana.OptionButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.support3.AppHelpers;

import java.util.List;

public final class WritingActionRunner implements ActionCallback, IndexListener {

    public final WritingActivity activity;
    /**
     * Codes 0 to 6, 8 and 9 have branches; 7 and any other value play audio the same way as 0.
     */
    public final int action;

    @Override
    public void execute() {
        switch (action) {
            case 0: {
                WritingActivity activity = this.activity;

                // An empty audio path skips playback.
                if (!activity.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(activity.audioPath, activity.audioPlayer, activity.audioCallback);
                }
                return;
            }
            case 1: {
                WritingActivity activity = this.activity;

                // Closes the screen only once finished is set, which action 6 does when every
                // stroke is complete.
                if (activity.finished) {
                    activity.finish();
                }
                return;
            }
            case 2: {
                WritingActivity activity = this.activity;
                // The index check also keeps the get below within the list.
                boolean isReviewed = activity.strokes != null && activity.strokeView != null && activity.currentIndex < activity.strokes.size();

                if (isReviewed) {
                    // Redraws the current stroke with currentDone cleared and false as the done
                    // argument, keeping the current hint settings.
                    activity.currentDone = false;
                    String svg = activity.strokes.get(activity.currentIndex).getSvg();
                    activity.strokeView.drawStroke(svg, false, activity.showStroke, activity.handwriteStroke);
                }
                return;
            }
            case 3: {
                WritingActivity activity = this.activity;
                // Toggling needs a view and a current stroke to redraw; otherwise the tap is
                // ignored and nothing is saved.
                boolean showStroke = activity.strokeView != null && activity.strokes != null && !activity.strokes.isEmpty() && activity.currentIndex < activity.strokes.size();

                if (showStroke) {
                    activity.showStroke = !activity.showStroke;
                    ((ImageButton) activity.binding.btnShowStroke).setImageResource(activity.showStroke ? 2131231411 : 2131231410);

                    // Persists the new visibility choice through AppPreferences.
                    AppPreferences.getInstance().setShowWriteStrokeWord(activity.showStroke);

                    String svg = activity.strokes.get(activity.currentIndex).getSvg();
                    // Refreshes the current stroke with the new visibility.
                    activity.strokeView.updateStroke(svg, activity.showStroke);
                }
                return;
            }
            case 4: {
                activity.finish();
                return;
            }
            case 5: {
                WritingActivity activity = this.activity;
                boolean isHandwrite = activity.strokeView != null && activity.strokes != null && !activity.strokes.isEmpty() && activity.currentIndex < activity.strokes.size();

                if (isHandwrite) {
                    activity.handwriteStroke = !activity.handwriteStroke;
                    ((ImageButton) activity.binding.btnHandwriteStroke).setImageResource(activity.handwriteStroke ? 2131231460 : 2131231461);

                    AppPreferences appPreferences = AppPreferences.getInstance();
                    // Stored under "stroke_handwrite".
                    AppHelpers.putBooleanPref(appPreferences.prefs, "stroke_handwrite", activity.handwriteStroke);

                    String svg = activity.strokes.get(activity.currentIndex).getSvg();
                    // Passes currentDone, so the stroke keeps its done state, while action 2
                    // always passes false.
                    activity.strokeView.drawStroke(svg, activity.currentDone, activity.showStroke, activity.handwriteStroke);
                }
                return;
            }
            case 6: {
                WritingActivity activity = this.activity;
                List<Integer> completed = activity.completedIndexes;
                int index = -1;

                // The contains check stops a stroke from being counted twice, which matters
                // because completion is judged by comparing sizes.
                if (!completed.contains(activity.currentIndex)) {
                    completed.add(activity.currentIndex);
                }
                // Keeps searching while strokes remain or if finished was already set; only the
                // first time every stroke is done does it take the else branch.
                if (completed.size() != activity.strokes.size() || activity.finished) {

                    // Prefer the next unfinished stroke after the current one, else the first unfinished
                    for (int i = 0; i < activity.strokes.size(); i++) {

                        if (!completed.contains(i)) {
                            if (index == -1) {
                                activity.movingForward = false;
                                index = i;
                            }
                            if (i > activity.currentIndex) {
                                activity.movingForward = true;
                                index = i;
                                break;
                            }
                        }
                    }
                    // Nothing is scheduled if no stroke remains or the option buttons are absent;
                    // otherwise the switch waits 700 ms on a Handler bound to the calling thread's
                    // looper.
                    if (index != -1 && activity.optionButtons != null) {
                        new Handler().postDelayed(new app.dispatch5.WritingStrokeIndexTask(activity, index), 700);
                    }
                } else {
                    // Marks the exercise finished and gives the finish button a rounded rectangle
                    // background.
                    activity.finished = true;
                    activity.binding.btnFinish.setBackground(DrawableHelper.rectangle(activity, 2131099741, 20.0F));
                }
                return;
            }
            case 8: {
                WritingActivity activity = this.activity;
                // Starts playback only from the idle state -1, so taps while playing do nothing;
                // action 9 sets the state back to -1.
                if (activity.playState == -1) {

                    activity.playState = 1;
                    activity.startPlayback();
                }
                return;
            }
            case 9: {
                activity.playState = -1;
                return;
            }
            default: {
                WritingActivity activity = this.activity;

                if (!activity.audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(activity.audioPath, activity.audioPlayer, activity.audioCallback);
                }
            }
        }
    }

    @Override
    public void onIndexSelected(int index) {
        WritingActivity activity = this.activity;
        int prevIndex = activity.currentIndex;

        // Re-selecting the current index or having no option buttons does nothing.
        if (prevIndex == index) return;
        if (activity.optionButtons == null) return;

        OptionButton prevOption = activity.optionButtons[prevIndex];
        // If the previous button slot is null the whole switch is skipped, leaving currentIndex
        // unchanged.
        if (prevOption != null) {

            activity.movingForward = index > prevIndex;
            prevOption.setSelect(false);
            activity.currentIndex = index;
            activity.optionButtons[index].setSelect(true);

            // The new stroke counts as done if it was completed earlier, so returning to a
            // completed stroke keeps that state.
            activity.currentDone = activity.completedIndexes.contains(activity.currentIndex);
            // Starts the switch animation after the index has already moved.
            activity.strokeView.startAnimation(activity.switchAnimation);
        }
    }

    public WritingActionRunner(WritingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
