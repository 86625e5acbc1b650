package app.vocab.notebook2;

import app.sync2.FileSource;
import syrevel.FlushResult;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the paging state of syncPendingLessons across suspensions: pages, their iterator, counters
 * and the cache key.
 */
public final class LoadCardsContinuation extends Ho.c_2 {
    public final VocabIngestRepository owner;
    public VocabIngestRepository loader;
    public FlushResult firstPage;
    public FlushResult nextPage;
    public FileSource source;
    public ArrayList pages;
    public Iterator pageIterator;
    public int pageCount;
    public String cacheKey;
    public int pageIndex;
    public Object suspendResult;
    public int label;

    public LoadCardsContinuation(VocabIngestRepository repository, Ho.c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        suspendResult = result;
        // The sign bit marks a resume, so the owner continues from saved state.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncPendingLessons(null, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
