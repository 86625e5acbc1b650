package app.practice2;

import app.coroutines3.Continuation2;
import app.pronunciation.model.CoursePronunciationEvaluateRequest;

/**
 * Each call takes the caller's continuation and returns its result as Object.
 */
public interface PracticeApi {

    Object evaluate(CoursePronunciationEvaluateRequest pronunciationevaluaterequest, Continuation2 continuation);
    Object analyzeAttempt(String s, String s2, Continuation2 continuation);
}
