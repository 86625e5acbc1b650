/*
 * Coroutine frame for SearchService.resolveSegment; it keeps a request string, a speech-char
 * value, the label and the resumed value while the call is suspended.
 */
package app.flow4;

import app.command.PlatinumSpeechChar;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {

    public String request;
    public PlatinumSpeechChar url;
    public int label;
    public Object result;
    public final SearchService service;

    public RequestContinuation(SearchService searchService, ContinuationImpl continuation2) {
        super(continuation2);
        this.service = searchService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Every argument but the frame is null, 0 or false on re-entry.
        return this.service.resolveSegment(null, null, 0, null, false, null, this);
    }
}
