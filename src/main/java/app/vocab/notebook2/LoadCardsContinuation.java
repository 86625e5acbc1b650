/*
 * Suspension state for VocabIngestRepository.syncPendingLessons. invokeSuspend stores the resumed
 * value in suspendResult and re-enters syncPendingLessons with this object as its continuation.
 */
package app.vocab.notebook2;

import kotlinx.coroutines.sync.Mutex;
import syrevel.FlushResult;
import java.util.ArrayList;
import java.util.Iterator;

public final class LoadCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabIngestRepository owner;
    /**
     * The fields from loader to pageIndex, among them a Mutex and an Iterator, are never read or
     * written in this class itself.
     */
    public VocabIngestRepository loader;
    public FlushResult firstPage;
    public FlushResult nextPage;
    public Mutex source;
    public ArrayList pages;
    public Iterator pageIterator;
    public int pageCount;
    public String cacheKey;
    public int pageIndex;
    public Object suspendResult;
    public int label;

    public LoadCardsContinuation(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        suspendResult = result;
        // The sign bit marks the coming call as a resume.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncPendingLessons(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
