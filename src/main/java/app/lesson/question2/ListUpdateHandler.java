/*
 * Callback that applies one of four updates to a LessonQuestionFragment9, picked by the actionId
 * fixed at construction, and returns Unit after each.
 */
package app.lesson.question2;

import app.lesson.question.BaseQuestionFragment;
import callbacks.ValueCallback2;
import java.util.List;

public final class ListUpdateHandler implements ValueCallback2 {
    public final int actionId;
    public final LessonQuestionFragment9 owner;

    public ListUpdateHandler(LessonQuestionFragment9 lessonQuestionFragment9, int i) {
        this.actionId = i;
        this.owner = lessonQuestionFragment9;
    }

    @Override // functions.ValueCallback2
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                List list = (List) obj;
                androidx.recyclerview.widget.Y_2 adapter = this.owner.answerAdapter;
                // With no adapter yet the list is dropped, but refreshAnswers still runs.
                if (adapter != null) {
                    adapter.submitList(list);
                }
                this.owner.refreshAnswers();
                break;
            case 1:
                // Case 1 ignores the index it receives and only refreshes.
                Integer changedIndex = (Integer) obj;
                this.owner.refreshAnswers();
                break;
            case 2:
                List answers = (List) obj;
                LessonQuestionFragment9 fragment = this.owner;
                // Shows the question at the answered count, e.g. listSize giving 3 shows index 3.
                fragment.showQuestionAt(BaseQuestionFragment.listSize((List) fragment.getViewModel().answeredItems.d()));
                fragment.refreshAnswers();
                break;
            // Any id other than 0, 1 or 2 lands here, and its value must be an Integer.
            default:
                int index = ((Integer) obj).intValue();
                this.owner.getViewModel().currentIndex.k(Integer.valueOf(index));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
