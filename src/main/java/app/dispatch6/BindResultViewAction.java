/*
 * Fills a lesson result view passed in as the argument. It sets the title, a highlighted
 * "correct/total" line, a percentage label and a progress bar. It wires the Next button to
 * ExecuteNextAction and the Redo button to a kind-0 TestOutCallbackAction, both built from the
 * captured lesson and test-out values. The fields are fixed at construction, so the same action
 * can bind any view that has these ids.
 */
package app.dispatch6;

import android.view.View;
import android.widget.TextView;

import app.course.model.LessonRef;
import app.alphabet3.LessonType;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BindResultViewAction implements Function1 {
    public final String description;
    public final int correctCount;
    public final int totalCount;
    public final HomeLearningFragment host;
    public final String lessonId;
    public final int currentProgress;
    public final int totalLessons;
    public final int testOutIndex;
    public final LessonType testOutType;
    public final LessonRef nextUnit;

    public BindResultViewAction(String str, int i, int i2, HomeLearningFragment homeLearningFragment, String str2, int i3, int i4, int i5, LessonType lessonType, LessonRef lessonRef) {
        this.description = str;
        this.correctCount = i;
        this.totalCount = i2;
        this.host = homeLearningFragment;
        this.lessonId = str2;
        this.currentProgress = i3;
        this.totalLessons = i4;
        this.testOutIndex = i5;
        this.testOutType = lessonType;
        this.nextUnit = lessonRef;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        ((TextView) view.findViewById(R.id.title)).setText(this.description);
        int correctCount = this.correctCount;
        int i2 = this.totalCount;
        // Score text such as "7/10"; it is also passed as the only highlight, so that part of the
        // label is emphasized.
        String str = String.valueOf(correctCount) + "/" + i2;
        HighlightTextView.setTextWithHighlights((HighlightTextView) view.findViewById(R.id.correctCount), this.host.requireContext().getString(R.string.correct_question_lesson) + ": " + str, com.bumptech.glide.BindingHelpers.singletonList(str));
        // Integer percentage with a guard against a zero total: 7 of 10 gives 70, 2 of 3 gives 66
        // because division truncates, and a total of 0 gives 0. The same value divided by 100
        // drives the progress bar, so 70 becomes 0.7.
        int i5 = i2 != 0 ? (correctCount * 100) / i2 : 0;
        ((TextView) view.findViewById(R.id.tvProgressPercent)).setText(i5 + "%");
        ((CustomProgressBar) view.findViewById(R.id.progressBar)).setProgress(i5 / 100.0f);
        ((TextButton) view.findViewById(R.id.btNext)).applyStyle(new ExecuteNextAction(this.host, this.lessonId, this.currentProgress, this.totalLessons, this.testOutIndex, this.testOutType));
        ((TextButton) view.findViewById(R.id.btRedo)).applyStyle(new TestOutCallbackAction(this.host, this.lessonId, this.nextUnit, this.currentProgress, this.totalLessons, this.testOutIndex, this.testOutType, 0));
        return Unit.INSTANCE;
    }
}
