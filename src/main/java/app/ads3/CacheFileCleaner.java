/*
 * Coroutine job that does one of two file steps on a temp and a data file, chosen by kind. Kind 0
 * deletes both files and reports whether the data file was removed. Any other kind renames the
 * temp file onto the data file. Failures are logged through Logger2 and give false rather than
 * throwing. Neither branch suspends, so invokeSuspend returns its Boolean directly.
 */
package app.ads3;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class CacheFileCleaner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File tempFile;
    public final File dataFile;
    /**
     * 0 means delete both files; any other value means rename temp onto data.
     */
    public final int kind;

    public CacheFileCleaner(File file, File file2, Continuation continuation2, int t) {
        super(2, continuation2);
        this.kind = t;
        this.tempFile = file;
        this.dataFile = file2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Any kind other than 0 is rebuilt as kind 1, which matches the two-way split in
        // invokeSuspend.
        switch (this.kind) {
            case 0:
                return new CacheFileCleaner(tempFile, dataFile, continuation2, 0);
            default:
                return new CacheFileCleaner(tempFile, dataFile, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Each invoke runs a fresh copy made by create and leaves this instance unchanged.
                return ((CacheFileCleaner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CacheFileCleaner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int kind = this.kind;
        boolean z = false;
        File data = this.dataFile;
        File temp = this.tempFile;
        switch (kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                try {
                    // The result of deleting the temp file is ignored; only the data file decides
                    // the outcome.
                    if (temp.exists()) {
                        temp.delete();
                    }
                    if (data.exists()) {
                        if (!data.delete()) {
                            Logger2.warn("Failed to delete data file: " + data.getAbsolutePath(), null);
                            // A failed data delete returns false even if the temp file was already
                            // removed.
                            return false;
                        }
                        z = true;
                    }
                } catch (Exception e) {
                    Logger2.error("Error deleting cache files: " + data.getName(), e);
                }
                // True only when the data file existed and was deleted; false when it was absent
                // or an exception was logged.
                return z;
            default:
                ResultKt.throwOnFailure(obj);
                try {
                    // False when renameTo fails or throws; on a throw, the log names both files.
                    z = temp.renameTo(data);
                } catch (Exception e) {
                    Logger2.error("Error during finalizeDataFile (renameTo) from " + temp.getName() + " to " + data.getName(), e);
                }
                return z;
        }
    }
}
