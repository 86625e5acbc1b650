/*
 * Coroutine frame for VocabGameStarter.fetchGameWords that keeps a study session between
 * suspensions; invokeSuspend re-enters fetchGameWords with null data arguments and returns its
 * outcome.
 */
package app.session3;

import app.ads2.VocabGameStarter;
import syrevel.StudySession;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogContinuation extends ContinuationImpl {

    public StudySession catalog;
    public int label;
    public Object result;
    public final VocabGameStarter gameStarter;

    public CatalogContinuation(VocabGameStarter vocabGameStarter, ContinuationImpl continuation2) {
        super(continuation2);
        this.gameStarter = vocabGameStarter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchGameWords = this.gameStarter.fetchGameWords(null, null, this);
        // A COROUTINE_SUSPENDED marker passes up so the caller also suspends; otherwise the
        // finished value passes up the same way.
        if (fetchGameWords == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchGameWords;
        }
        return fetchGameWords;  // in Java a kotlin.Result is its raw value
    }
}
