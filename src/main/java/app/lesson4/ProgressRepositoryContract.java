package app.lesson4;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ProgressRepositoryContract {
    // Bit 0 of the mask means the list argument was omitted and defaults to null.
    static Object findIncompleteLessonDefault(ProgressRepositoryContract progressRepositoryContract, List list, long j, Continuation repoStepIContinuation, int i) {
        // With mask 1 the list becomes null even if one was passed. With mask 0 the list is kept.
        List list1 = (i & 1) != 0 ? null : list;
        // Works only when the contract instance is a LessonHistoryRepository.
        return ((LessonHistoryRepository) progressRepositoryContract).findIncompleteLesson(list1, j, repoStepIContinuation);
    }
}
