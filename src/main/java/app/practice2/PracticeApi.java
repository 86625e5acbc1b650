/*
 * Declares the two practice network calls in continuation-passing form: each takes a Continuation
 * and returns an Object result.
 */
package app.practice2;

import kotlin.coroutines.Continuation;
import app.pronunciation.model.CoursePronunciationEvaluateRequest;

public interface PracticeApi {

    Object evaluate(CoursePronunciationEvaluateRequest pronunciationevaluaterequest, Continuation continuation);
    Object analyzeAttempt(String s, String s2, Continuation continuation);
}
