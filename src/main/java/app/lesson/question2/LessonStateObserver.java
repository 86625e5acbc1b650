/*
 * Reacts to value changes for a SentenceFragment, and _id chooses the action. Case 0 restyles the
 * options and styles the check button by how many answer slots are filled. Case 1 moves the
 * question display to the count of valid indices. Any other value only restyles.
 */
package app.lesson.question2;

import app.model2.AnswerItem;
import app.ui.binding.FragmentLessonBinding;

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;

import java.util.List;
import java.util.Set;

import callbacks.ValueCallback2;
import kotlin.Unit;

public final class LessonStateObserver implements ValueCallback2 {
    /**
     * Selects the branch taken in invoke.
     */
    public final int _id;

    public final SentenceFragment viewModel;

    public LessonStateObserver(SentenceFragment sentenceFragment, int i) {
        this._id = i;
        this.viewModel = sentenceFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this._id) {
            case 0:
                List<? extends AnswerItem> list = (List) obj;
                SentenceFragment sentenceFragment = this.viewModel;
                sentenceFragment.applyOptionStyles();
                LessonQuestionCheckButton checkButton = sentenceFragment.getBinding().btnCheck;
                // The count comes from the view model's current selection, not from the value
                // passed in. An unset selection counts as empty.
                List<? extends AnswerItem> value = sentenceFragment.getViewModel().getSelection().getValue();
                if (value == null) {
                    value = kotlin.collections.CollectionsKt.emptyList();
                }
                int i = 0;
                // Null entries are empty slots, so [A, null, B] counts 2 and gets the default
                // style.
                for (AnswerItem answerItem : value) {
                    if (answerItem != null) {
                        int i2 = i + 1;
                        // Stops the count if it wraps past the int range into negatives.
                        if (i2 < 0) {
                            com.bumptech.glide.BindingHelpers.throwCountOverflow();
                            throw null;
                        }
                        i = i2;
                    }
                }
                // The default style is used when at least one slot is filled; with no filled
                // slot the button is reset.
                if (i >= 1) {
                    checkButton.applyDefaultStyle();
                } else {
                    checkButton.resetState();
                }
                return Unit.INSTANCE;
            case 1:
                Set<? extends Integer> set = (Set) obj;
                SentenceFragment sentenceFragment2 = this.viewModel;
                Set<Integer> value2 = sentenceFragment2.getViewModel().getValidIndices().getValue();
                Set<Integer> set2 = value2 == null ? kotlin.collections.SetsKt.emptySet() : value2;
                // The size of the valid index set is the position passed, e.g. {0, 2, 4} gives 3.
                // An unset value passes 0.
                sentenceFragment2.showQuestionAt(set2.size());
                sentenceFragment2.applyOptionStyles();
                break;
            default:
                // Any other id reapplies the option styles and nothing more.
                Integer integer = (Integer) obj;
                this.viewModel.applyOptionStyles();
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
