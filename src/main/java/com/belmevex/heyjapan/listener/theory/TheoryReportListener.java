/*
 * Callback with one execute method taking topic, lesson and theory ids plus two names.
 */
package com.belmevex.heyjapan.listener.theory;

public interface TheoryReportListener {
    void execute(int topicId, int lessonId, int theoryId, String topicName, String lessonName);
}
