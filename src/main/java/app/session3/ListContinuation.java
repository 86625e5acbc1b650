/*
 * Coroutine frame for NotebookUseCase.fetchAllPages that keeps a list of items and an index
 * between suspensions, along with the label and resumed value.
 */
package app.session3;

import app.flow4.NotebookUseCase;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ListContinuation extends ContinuationImpl {

    public List items;
    public int index;
    public int label;
    public Object result;
    public final NotebookUseCase repository;

    public ListContinuation(NotebookUseCase repositoryVocabSearch, ContinuationImpl continuation2) {
        super(continuation2);
        this.repository = repositoryVocabSearch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchAllPages = this.repository.fetchAllPages(this);
        // Whether fetchAllPages suspends again or finishes, its return value goes straight back to
        // the code that resumed this frame.
        if (fetchAllPages == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchAllPages;
        }
        return fetchAllPages;  // in Java a kotlin.Result is its raw value
    }
}
