package app.util5

import app.network.ApiInterceptor
import java.util.concurrent.Callable

/**
 * Moved from [AppUtils] (app.util5): RxJava's scalar-callable subscribe shortcut (subscribeScalarCallable), library code that R8 merged into AppUtils with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
object ScalarCallableSubscribe {

    // Subscribes directly when the source is a scalar Callable; returns false if it is not.
    fun subscribeScalarCallable(publisher: Yp.a_2<*>, subscriber: Pn.f_2<Any?>, mapper: ApiInterceptor): Boolean {
        // Any throw from call() or the mapper other than the fatal kinds is handed to io.d_2.b,
        // and the method still returns true because the subscriber has been dealt with.
        if (publisher !is Callable<*>) return false
        val value: Any? = try {
            publisher.call()
        } catch (e: Throwable) {
            rethrowFatalError(e)
            io.d_2.b(e, subscriber)
            return true
        }

        // A null scalar takes the io.d_2.a path, and the mapper is never invoked for it.
        if (value == null) {
            io.d_2.a(subscriber)
            return true
        }

        val mapped = try {
            val result = mapper.apply(value)
            Vn.a_2.a(result, "The mapper returned a null Publisher")
            result as Yp.a_2<*>
        } catch (e: Throwable) {
            rethrowFatalError(e)
            io.d_2.b(e, subscriber)
            return true
        }

        // A mapped publisher that is itself a Callable is called inline rather than subscribed to.
        if (mapped !is Callable<*>) {
            mapped.a(subscriber)
        }
        else {
            val inner: Any? = try {
                mapped.call()
            } catch (e: Throwable) {
                rethrowFatalError(e)
                io.d_2.b(e, subscriber)
                return true
            }

            if (inner == null) {
                io.d_2.a(subscriber)
            }
            else {
                subscriber.d(io.e_2(subscriber, inner))
            }
        }
        return true
    }
}
