/*
 * Submit and check actions for a single-choice QuestionFragment2; _id 0 submits and anything else
 * checks. Submitting finds the option whose answer id equals the selected index and uses its
 * correct flag. It reports to the listener with text from buildExplainData and findSentence. In
 * review-mistake mode a wrong answer instead shakes each selected option view, shows its incorrect
 * state with a follow-up callback and resets the check button. Checking takes correctness from
 * findOption on the question id.
 */
package app.lesson.question2;

import android.view.View;
import android.view.ViewGroup;

import actions.AppHelpers2;

import app.lesson5.QuestionListener;
import app.model2.AnswerItem;
import app.model2.LessonDetailQuestion;
import app.model2.QuestionAnswered;
import app.quiz.ui2.AnswerOptionView;
import app.ui.binding.LessonQuestionBinding2;
import app.ui4.AppHelpers;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class WordSelectionAction implements Function0 {
    public final int _id;

    public final QuestionFragment2 presenter;

    public WordSelectionAction(QuestionFragment2 fragment, int i) {
        this._id = i;
        this.presenter = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this._id) {
            case 0:
                QuestionFragment2 questionFragment2 = this.presenter;
                LessonDetailQuestion lessonDetailQuestion = questionFragment2.getQuestion();
                if (lessonDetailQuestion != null) {
                    // A negative index means nothing is selected, so submit does nothing.
                    int selectedIndex = questionFragment2.getSelectedIndex();
                    if (selectedIndex >= 0) {
                        // An unset option list is treated as empty, and the answer then counts as
                        // wrong.
                        List<AnswerItem> value = questionFragment2.getViewModel13().options.getValue();
                        if (value == null) {
                            value = kotlin.collections.CollectionsKt.emptyList();
                        }
                        AnswerItem answerItem = null;
                        Iterator<AnswerItem> it2 = value.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Object next = it2.next();
                            // Matching is by answer id, not list position, so index 2 picks the
                            // option whose getAnswerId() is 2 wherever it sits.
                            if (((AnswerItem) next).getAnswerId() == selectedIndex) {
                                answerItem = (AnswerItem) next;
                                break;
                            }
                        }
                        // No matching option, or a match whose correct flag is false, counts as
                        // wrong.
                        boolean z = answerItem != null && answerItem.getCorrect();
                        // The record holds the single selected index as a string, e.g. ["2"].
                        QuestionAnswered questionAnswered2 = new QuestionAnswered(lessonDetailQuestion.questionId, lessonDetailQuestion.kind, com.bumptech.glide.BindingHelpers.singletonList(String.valueOf(selectedIndex)), z);
                        // This is the normal report path unless review-mistake mode is on and the
                        // answer is wrong.
                        if (!lessonDetailQuestion.reviewMistakeMode || z) {
                            ExplainData buildExplainData = QuestionFragment2.buildExplainData(lessonDetailQuestion, value);
                            String str = buildExplainData.sentence;
                            String str2 = buildExplainData.kana;
                            String str3 = buildExplainData.romaji;
                            String str4 = buildExplainData.mean;
                            QuestionListener questionListener2 = questionFragment2.listener;
                            if (questionListener2 != null) {
                                // The argument after the four explanation strings is the result of
                                // findSentence for this question and option list.
                                questionListener2.onAnswerSubmitted(lessonDetailQuestion.questionId, z, str, str2, str3, str4, QuestionFragment2.findSentence(lessonDetailQuestion, value), questionAnswered2);
                            }
                        } else {
                            QuestionListener questionListener3 = questionFragment2.listener;
                            if (questionListener3 != null) {
                                questionListener3.onReviewStarted();
                            }
                            ViewGroup viewGroup = ((LessonQuestionBinding2) questionFragment2.getBinding()).answerContainer;
                            int i = 0;
                            // Every child is visited, and each AnswerOptionView whose selected
                            // flag is set is handled, so several can animate at once.
                            while (i < viewGroup.getChildCount()) {
                                int i2 = i + 1;
                                View childAt = viewGroup.getChildAt(i);
                                // getChildAt gives null for an index outside the children, and
                                // that case is raised as IndexOutOfBoundsException.
                                if (childAt == null) {
                                    throw new IndexOutOfBoundsException();
                                }
                                if ((childAt instanceof AnswerOptionView) && ((AnswerOptionView) childAt).selected) {
                                    // Each selected option shakes and then shows its incorrect
                                    // state. The follow-up AppHelpers2 receives the fragment and
                                    // the selected index.
                                    AppHelpers.shakeView((AnswerOptionView) childAt);
                                    ((AnswerOptionView) childAt).showIncorrectThen(new AppHelpers2(questionFragment2, selectedIndex, 5));
                                }
                                i = i2;
                            }
                            ((LessonQuestionBinding2) questionFragment2.getBinding()).checkButton.resetState();
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // The check branch takes correctness from findOption for the question id, and a
                // null id or a null result counts as incorrect.
                QuestionFragment2 questionFragment22 = this.presenter;
                LessonDetailQuestion lessonDetailQuestion2 = questionFragment22.getQuestion();
                if (lessonDetailQuestion2 != null) {
                    String str5 = lessonDetailQuestion2.questionId;
                    QuestionAnswered questionAnswered3 = str5 != null ? questionFragment22.findOption(str5) : null;
                    List<AnswerItem> value2 = questionFragment22.getViewModel13().options.getValue();
                    if (value2 == null) {
                        value2 = kotlin.collections.CollectionsKt.emptyList();
                    }
                    // The explanation is built from the question and options just as on submit, so
                    // both branches report the same text for the same data.
                    ExplainData buildExplainData2 = QuestionFragment2.buildExplainData(lessonDetailQuestion2, value2);
                    String str6 = buildExplainData2.sentence;
                    String str7 = buildExplainData2.kana;
                    String str8 = buildExplainData2.romaji;
                    String str9 = buildExplainData2.mean;
                    QuestionListener questionListener4 = questionFragment22.listener;
                    if (questionListener4 != null) {
                        questionListener4.onAnswerChecked(lessonDetailQuestion2.questionId, questionAnswered3 != null && questionAnswered3.getCorrect(), str6, str7, str8, str9, QuestionFragment2.findSentence(lessonDetailQuestion2, value2));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
