package app.conversation.adapter;

import app.collections.ListUtils;
import app.dispatch4.DispatchTask;
import callbacks.ValueCallback2;
import app.functions2.ThunkAction;
import app.model2.AnswerItem;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView;
import com.belmevex.heyjapan.new_jlpt.model.Result;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;

import lesson.answer.selection.AnswerItemState;
import lesson.answer.selection.AnswerSelectionController;

import java.util.ArrayList;

/**
 * Click listener with two modes:
 *
 * <ul>
 *   <li><b>mode 0:</b> Speaks the first result text of a vocabulary word through the owning
 *       fragment's activity.
 *   <li><b>mode 1:</b> Moves an answer chip between the top (selected) FlowLayout and the bottom
 *       (available) FlowLayout of an {@link AnswerSelectionController}. When {@code playable} is
 *       true the chip moves from top to bottom, otherwise a new chip view is added to the top row
 *       and animated into place.
 * </ul>
 *
 * @see com.belmevex.heyjapan.adapter.conversation the vocabulary conversation adapter (left out)
 * @see AnswerSelectionController
 */
public final class AnswerOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final boolean playable;
    public final Object item;

    // mode 0 moved to app.conversation.adapter.VocabularyWordSpeakListener (its only creator, the vocabulary conversation adapter, is constructed by nothing).

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default: {
                AnswerSelectionController ctrl = (AnswerSelectionController) owner;
                LessonAnswerOptionsView opts = ctrl.getOptionsView();
                LessonAnswersSelectedView sel = ctrl.getSelectedView();
                ArrayList selectedItems = ctrl.getSelectedItems();
                AnswerItem answer = (AnswerItem) item;
                // When playable, the chip goes back from the top row to the bottom row. Otherwise
                // a bottom chip is added to the top row.
                if (playable) {
                    // Only selected answers move back; answers whose ids are in answerIds stay in
                    // the top row.
                    if (selectedItems.contains(answer) && !ctrl.getAnswerIds().contains(answer.getAnswerId())) {
                        View source = AnswerSelectionController.findChildByTag(sel.getFlowTop(), answer.getAnswerId());
                        if (source != null) {
                            View target = AnswerSelectionController.findChildByTag(opts.getFlowBottom(), answer.getAnswerId());
                            // Both chips must be found before any state changes, so a missing view
                            // leaves the selection untouched.
                            if (target != null) {
                                selectedItems.remove(answer);
                                source.setVisibility(View.INVISIBLE);
                                // Listeners see the shorter list before the animation starts.
                                kotlin.jvm.functions.Function1 callback = ctrl.getOnSelectionChanged();
                                if (callback != null) {
                                    callback.invoke(ListUtils.toList(selectedItems));
                                }
                                ctrl.animateAnswerToSlot(source, target, answer, (kotlin.jvm.functions.Function0) new ThunkAction(12, ctrl, answer));
                            }
                        }
                    }
                } else if (!selectedItems.contains(answer)) {
                    // An answer that is already selected is ignored, so it is never added twice.
                    View source = AnswerSelectionController.findChildByTag(opts.getFlowBottom(), answer.getAnswerId());
                    if (source != null) {
                        // The bottom chip is marked USER_SELECTED and a copy is built for the top
                        // row.
                        ctrl.setAnswerItemState(answer, AnswerItemState.USER_SELECTED);
                        View clone = ctrl.createAnswerView(answer, true);
                        // Added invisible so it holds its final slot. The posted task runs later,
                        // once the top row can lay it out, then animates from the bottom chip.
                        clone.setVisibility(View.INVISIBLE);
                        sel.getFlowTop().addView(clone);
                        selectedItems.add(answer);
                        kotlin.jvm.functions.Function1 callback = ctrl.getOnSelectionChanged();
                        if (callback != null) {
                            callback.invoke(ListUtils.toList(selectedItems));
                        }
                        sel.getFlowTop().post(new DispatchTask(ctrl, source, clone, answer, 26));
                    }
                }
            }
        }
    }

    public AnswerOptionClickListener(boolean playable, AnswerSelectionController ctrl, AnswerItem answer) {
        this.mode = 1;
        this.playable = playable;
        this.owner = ctrl;
        this.item = answer;
    }
}
