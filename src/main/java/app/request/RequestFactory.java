/*
 * Builds a MultiTaskHolder from a new PageRequest of the given default size, the caller's options
 * and a shared codec. The false and 28 arguments are passed unchanged.
 */
package app.request;

import app.callback2.MultiTaskHolder;
import paging.PageRequest;
import text.AnswerEvaluator;

public abstract class RequestFactory {
    /**
     * A single AnswerEvaluator is created when the class loads and is shared by every holder that
     * create builds.
     */
    public static final AnswerEvaluator defaultCodec = new AnswerEvaluator();

    public static MultiTaskHolder create(int defaultSize, RequestOptions options) {
        PageRequest request = new PageRequest(defaultSize);
        return new MultiTaskHolder(request, options, defaultCodec, false, 28);
    }
}
