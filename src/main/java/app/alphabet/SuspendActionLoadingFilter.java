package app.alphabet;

import app.vocab.notebook.LoadingResult;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Moved from SuspendAction kind 5: a flow filter that passed every entry except a LoadingResult.
 * Nothing in the tree creates SuspendAction with 5. The lines are as they stood there.
 */
final class SuspendActionLoadingFilter {
    public Object jpEntry;

    final Object invokeSuspend(Object o) {
        switch (5) {
            case 5: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // True unless the entry is a LoadingResult; a null entry counts as true.
                return !(this.jpEntry instanceof LoadingResult);
            }
        }
        return null;
    }
}
