package app.coroutines3

import kotlin.coroutines.CoroutineContext

/**
 * A continuation that is resumed with a value of type `T`.
 */
public interface Continuation2<in T> {
    /**
     * Returns the context of this continuation.
     */
    public abstract val context: CoroutineContext

    /**
     * Resumes this continuation with the given [result].
     */
    public abstract fun resumeWith(result: Any?)
}
