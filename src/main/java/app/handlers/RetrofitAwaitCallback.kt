package app.handlers

import A2.t
import aq.O_2
import aq.f_2
import aq.q_2
import bp.l
import tp.H_2
import java.lang.reflect.Method
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): Retrofit's suspend await callback (h = onResponse, m = onFailure), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class RetrofitAwaitCallback(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun h(call: aq.c_2<Any?>, response: O_2<Any?>) {
        val callback = target as l<Any?>
        // A successful response with a null body is turned into an error that names the service
        // and method. The request tag is assumed present because of the non-null assertion.
        if (response.a.r) {
            val body: Any? = response.b
            if (body == null) {
                val request: H_2 = call.c()
                val tagType = q_2::class
                val invocation = tagType.java.cast(request.e.n(tagType))!!
                val service: Class<*> = invocation.a
                val method: Method = invocation.c
                callback.resumeWithException(
                    Bo.f_2(
                        "Response from " +
                                service.name + "." + method.name +
                                " was null but response body type was declared as non-null"
                    )
                )
                return
            }
            callback.resume(body)
        } else {
            // Unsuccessful responses resume the caller with an exception built from the response.
            callback.resumeWithException(aq.m(response))
        }
    }


    /**
     * A transport failure resumes the caller with that throwable.
     */
    fun m(call: aq.c_2<Any?>, t: Throwable) {
        (target as l<Any?>).resumeWithException(t)
    }
}
