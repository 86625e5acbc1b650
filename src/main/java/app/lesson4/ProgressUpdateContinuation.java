/*
 * Resume state for LessonHistoryRepository.saveLessonProgress. invokeSuspend keeps the resumed
 * value in result, sets the sign bit of label, and calls saveLessonProgress again with this
 * object. The key, lessonType, item, items, text, index and correct fields are not written here.
 */
package app.lesson4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet3.LessonType;

import app.model2.QuestionAnswered;

import java.util.List;

public final class ProgressUpdateContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public LessonType lessonType;
    public QuestionAnswered item;
    public List items;
    public String text;
    public int index;
    public boolean correct;
    public Object result;
    public final LessonHistoryRepository repository;

    public ProgressUpdateContinuation(LessonHistoryRepository lessonHistoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = lessonHistoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveLessonProgress(null, 0, null, null, null, false, null, this);
    }
}
