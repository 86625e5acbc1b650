package app.conversation.adapter;

import app.collections.ListUtils;
import app.dispatch4.DispatchTask;
import callbacks.ValueCallback2;
import app.functions2.ThunkAction;
import app.model2.AnswerItem;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter;
import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter$MyViewHolder;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView;
import com.belmevex.heyjapan.fragment.conversation.ConversationFragmentListener;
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
 * @see VocabularyConversationAdapter
 * @see AnswerSelectionController
 */
public final class AnswerOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final boolean playable;
    public final Object item;

    /**
     * Mode 0. pos and holder are not stored.
     */
    public AnswerOptionClickListener(VocabularyConversationAdapter adapter, boolean playable, TheoryWordLessonObject.Theorize.Word word, int pos, VocabularyConversationAdapter$MyViewHolder holder) {
        this.mode = 0;
        this.owner = adapter;
        this.playable = playable;
        this.item = word;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                VocabularyConversationAdapter adapter = (VocabularyConversationAdapter) owner;
                TheoryWordLessonObject.Theorize.Word wordObj = (TheoryWordLessonObject.Theorize.Word) item;
                final ConversationFragmentListener listener = adapter.fragmentListener;
                // Speaks only when playable and a fragment listener is set.
                if (listener != null && playable) {
                    // get(0) requires the word to have at least one result; otherwise it throws.
                    Result r = (Result) wordObj.getResults().get(0);
                    if (r.getContentResult() != null && !r.getContentResult().trim().isEmpty()) {
                        String _text = r.getContentResult();
                        Fragment f = listener.fragment;
                        // A fragment not attached to an activity skips speech.
                        if (f.getActivity() != null) {
                            SpeakTextHelper.speakWithListener(f.getActivity(), _text, null);
                        }
                    }
                }
                break;
            }
            default: {
                AnswerSelectionController ctrl = (AnswerSelectionController) owner;
                LessonAnswerOptionsView opts = ctrl.optionsView;
                LessonAnswersSelectedView sel = ctrl.selectedView;
                ArrayList selectedItems = ctrl.selectedItems;
                AnswerItem answer = (AnswerItem) item;
                // When playable, the chip goes back from the top row to the bottom row. Otherwise
                // a bottom chip is added to the top row.
                if (playable) {
                    // Only selected answers move back; answers whose ids are in answerIds stay in
                    // the top row.
                    if (selectedItems.contains(answer) && !ctrl.answerIds.contains(answer.getAnswerId())) {
                        View source = AnswerSelectionController.findChildByTag(sel.getFlowTop$app_release(), answer.getAnswerId());
                        if (source != null) {
                            View target = AnswerSelectionController.findChildByTag(opts.getFlowBottom$app_release(), answer.getAnswerId());
                            // Both chips must be found before any state changes, so a missing view
                            // leaves the selection untouched.
                            if (target != null) {
                                selectedItems.remove(answer);
                                source.setVisibility(View.INVISIBLE);
                                // Listeners see the shorter list before the animation starts.
                                ValueCallback2 callback = ctrl.onSelectionChanged;
                                if (callback != null) {
                                    callback.invoke(ListUtils.toList(selectedItems));
                                }
                                ctrl.animateAnswerToSlot(source, target, answer, new ThunkAction(12, ctrl, answer));
                            }
                        }
                    }
                } else if (!selectedItems.contains(answer)) {
                    // An answer that is already selected is ignored, so it is never added twice.
                    View source = AnswerSelectionController.findChildByTag(opts.getFlowBottom$app_release(), answer.getAnswerId());
                    if (source != null) {
                        // The bottom chip is marked USER_SELECTED and a copy is built for the top
                        // row.
                        ctrl.setAnswerItemState(answer, AnswerItemState.USER_SELECTED);
                        View clone = ctrl.createAnswerView(answer, true);
                        // Added invisible so it holds its final slot. The posted task runs later,
                        // once the top row can lay it out, then animates from the bottom chip.
                        clone.setVisibility(View.INVISIBLE);
                        sel.getFlowTop$app_release().addView(clone);
                        selectedItems.add(answer);
                        ValueCallback2 callback = ctrl.onSelectionChanged;
                        if (callback != null) {
                            callback.invoke(ListUtils.toList(selectedItems));
                        }
                        sel.getFlowTop$app_release().post(new DispatchTask(ctrl, source, clone, answer, 26));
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
