/*
 * Builds an asynchronous Handler on the main looper, whose messages are not held back by sync
 * barriers, and keeps one created at load time. Creation is wrapped in runCatching, so if
 * reflection fails, handlerHolder is null instead of breaking object initialization.
 */
package ui.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object MainThreadHandler {

    const val ZERO: Int = 0
    private val handlerHolder: HandlerHolder? =
        runCatching { HandlerHolder(createMainHandler(Looper.getMainLooper())) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Async handler: Handler.createAsync on API 28+, otherwise the hidden (Looper, Callback, boolean) constructor
    fun createMainHandler(looper: Looper): Handler {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                val method: Method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                // createAsync is static, so the receiver passed to invoke is null.
                return method.invoke(null, looper) as Handler
            }
            else -> {
                try {
                    val constructor: Constructor<Handler> =
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            java.lang.Boolean.TYPE,
                        )

                    // The boolean true marks the handler asynchronous, and the callback is null.
                    return constructor.newInstance(
                        looper,
                        null,
                        true,
                    )
                } catch (e: NoSuchMethodException) {
                    // Falls back to a plain synchronous Handler when the hidden constructor is
                    // absent.
                    return Handler(looper)
                }
            }
        }
    }
}
