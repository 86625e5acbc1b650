/*
 * Suspension frame for submitTake, holding the most state of these frames: two ints, a long and
 * two strings, plus the file, path, end offset, lock, request and sync record. On resume it stores
 * the delivered value, flags the label and re-enters submitTake.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import app.pronunciation3.RedirectInput;
import app.pronunciation3.SyncRecord;
import java.io.File;

/**
 * Saved frame for resuming submitTake. It keeps the file, path, end offset, lock and sync record
 * across suspension.
 */
public final class DownloadContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public long J$0;
    public String L$0;
    public String L$1;
    public long endOffset;
    public File file;
    public int label;
    /**
     * The lock is kept across suspension together with the rest, so the resumed call has the same
     * Mutex it had before suspending.
     */
    public Mutex lock;
    public String path;
    public RedirectInput request;
    public Object result;
    public SyncRecord syncState;

    public final UserStateSyncer owner;

    public DownloadContinuation(UserStateSyncer userStateSyncer, Continuation completion) {
        super(completion);
        this.owner = userStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        this.label |= Integer.MIN_VALUE;

        // All six inputs are null on resume, so every value submitTake needs after suspending has
        // to be in the fields above.
        return this.owner.submitTake(null, null, null, null, null, null, this);
    }
}
