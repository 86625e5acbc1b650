/*
 * Supplies one value from a BaseQuestionFragment's argument bundle. Variant 0 yields the
 * LessonDetailQuestion stored under arg_question, and any other variant yields the arg_lesson_id
 * string.
 */
package app.lesson.question;

import android.os.Bundle;

import app.common.BaseDecoderUtils;
import app.model2.LessonDetailQuestion;

public final class QuestionArgumentsProvider implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final BaseQuestionFragment fragment;

    public QuestionArgumentsProvider(BaseQuestionFragment baseQuestionFragment, int i) {
        this.variant = i;
        this.fragment = baseQuestionFragment;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                Bundle questionArguments = fragment.getArguments();
                // Both branches return null, rather than throwing, when the fragment has no
                // arguments bundle.
                return questionArguments != null ? (LessonDetailQuestion) BaseDecoderUtils.getParcelableCompat(questionArguments, "arg_question", LessonDetailQuestion.class) : null;
            default:
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    return arguments.getString("arg_lesson_id");
                }
                return null;
        }
    }
}
