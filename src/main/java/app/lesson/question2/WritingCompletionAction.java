/*
 * Actions for a LessonQuestionKind11Fragment, chosen by _id. Case 0 handles completion of the
 * current word's writing, and any other value adds one to pendingCount. Completion copies the
 * current result item with rebuilt stroke data and swaps it into the view model's cachedResults by
 * answer id. For KIND_7 and KIND_11 questions it logs a writing_word_completed event while
 * isLoading is false. It then posts a WritingLayoutTask with a 500 ms delay. The increments in the
 * other branch feed the event's total_errors value.
 */
package app.lesson.question2;

import android.os.SystemClock;

import app.analytics.AnalyticsTracker2;
import app.collections.CollectionUtils2;
import app.collections.MapUtils;
import app.lesson.WordLookupViewModel;
import app.model2.AnswerItem;
import app.model2.AnswerStrokeData;
import app.model2.LessonDetailQuestion;
import app.model2.QuestionKind;
import app.ui.binding.LessonQuestionKind11Binding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;

public final class WritingCompletionAction implements Function0 {
    public final int _id;

    public final LessonQuestionKind11Fragment me;

    public WritingCompletionAction(LessonQuestionKind11Fragment fragment, int i) {
        this._id = i;
        this.me = fragment;
    }

    @Override
    public final Object invoke() {
        String text;
        LessonDetailQuestion question;
        switch (this._id) {
            case 0:
                LessonQuestionKind11Fragment kind11Fragment = this.me;
                AnswerItem answerItem = kind11Fragment.getViewModel6().resultLiveData.getValue();
                // With no current result item nothing happens, not even the delayed task.
                if (answerItem != null) {
                    WordLookupViewModel viewModel = kind11Fragment.getViewModel6();
                    AnswerStrokeData answerStrokeData = answerItem.getAnswerStrokeData();
                    // The copy keeps the stroke SVG and passes true as the second argument.
                    // Missing stroke data stays null.
                    AnswerStrokeData updatedStroke = answerStrokeData != null ? new AnswerStrokeData(answerStrokeData.getStrokeSvg(), true) : null;
                    AnswerItem updatedItem = AnswerItem.copyWithStrokeData(answerItem, updatedStroke);
                    List<AnswerItem> list = viewModel.cachedResults;
                    ArrayList<AnswerItem> updatedList;
                    // A null cache stays null. Otherwise a new list replaces the old one, and
                    // entries with other answer ids are kept unchanged.
                    if (list != null) {
                        updatedList = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(list, 10));
                        for (AnswerItem item : list) {
                            // Swap in the updated item for the entry with the same id
                            if (item.getAnswerId() == updatedItem.getAnswerId()) {
                                item = updatedItem;
                            }
                            updatedList.add(item);
                        }
                    } else {
                        updatedList = null;
                    }
                    viewModel.cachedResults = updatedList;
                    // isLoading is set just below, so the event is logged only on the first
                    // completion while the flag is false, and later completions skip it until the
                    // flag is cleared.
                    if (!kind11Fragment.isLoading && (question = kind11Fragment.getQuestion()) != null) {
                        // Other question kinds skip the event but still get the delayed task.
                        QuestionKind questionKind = QuestionKind.fromCode(question.kind);
                        if (questionKind == QuestionKind.KIND_7 || questionKind == QuestionKind.KIND_11) {
                            Long startTime = kind11Fragment.timestamp;
                            // Without a start timestamp the current time is used, which gives 0
                            // seconds elapsed.
                            long longValue = startTime != null ? startTime.longValue() : SystemClock.elapsedRealtime();
                            // Converts milliseconds to seconds, e.g. a start of 10000 and a
                            // current time of 13500 give 3.5.
                            double elapsedRealtime = (SystemClock.elapsedRealtime() - longValue) / 1000.0d;
                            kind11Fragment.isLoading = true;
                            AnalyticsTracker2 tracker = kind11Fragment.getAnalytics().tracker;
                            AnswerItem value = kind11Fragment.getViewModel6().resultLiveData.getValue();
                            // A missing item or missing text is logged as an empty string.
                            String str = (value == null || (text = value.getText()) == null) ? "" : text;
                            // total_errors is pendingCount, which the other branch raises, and
                            // hints_used_count is pageIndex.
                            tracker.trackEventWithParams("writing_word_completed", MapUtils.mapOf(new Pair[]{new Pair("character_text", str), new Pair("total_errors", kind11Fragment.pendingCount), new Pair("hints_used_count", kind11Fragment.pageIndex), new Pair("timestamp_at_completed", Double.valueOf(elapsedRealtime))}));
                        }
                    }
                    ((LessonQuestionKind11Binding) kind11Fragment.getBinding()).m.postDelayed(new WritingLayoutTask(kind11Fragment, 0), 500L);
                }
                return Unit.INSTANCE;
            default:
                // Each call adds one to the value later reported as total_errors in the completion
                // event.
                this.me.pendingCount++;
                return Unit.INSTANCE;
        }
    }
}
