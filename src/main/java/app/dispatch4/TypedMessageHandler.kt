package app.dispatch4

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.picker.SmoothScrollTask
import app.routing.MessageRouter
import com.belmevex.heyjapan.utils.picker_view.view.WheelView
import java.util.concurrent.TimeUnit

/**
 * A [Handler] that forwards each message to [target], handled in the way selected by [kind].
 */

class TypedMessageHandler : Handler {

    /**
     * Selects the branch in handleMessage and the type target is cast to; a target of the wrong
     * type throws ClassCastException on the first message.
     */
    val kind: Int
    val target: Any

    /**
     * flag is not stored, so this behaves like the two-argument constructor and binds to the
     * current thread's looper.
     */
    constructor(kind: Int, target: Any, flag: Boolean) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Messages are handled on the given looper's thread rather than the constructing thread.
     */
    constructor(target: Any, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * This method is called when a new message is received by the Handler.
     * It dispatches the message according to [kind].
     *
     * @param msg The message to be handled.
     */
    override fun handleMessage(msg: Message) {
        // Kind 1 drives a WheelView, kind 5 hands the message to a MessageRouter; other kinds
        // are ignored.
        when(kind) {
            // kinds 0, 2, 3, 4, 6 and the default moved to app.dispatch4.TypedMessageHandlerUncreatedKinds (nothing creates them).
            1 -> {
                val wheelView = target as WheelView
                when (msg.what) {
                    1000 -> {
                        wheelView.invalidate()
                    }

                    2000 -> {
                        wheelView.cancelFuture()
                        val scrolled = wheelView.totalScrollY
                        val itemHeight = wheelView.itemHeight
                        val remainder = scrolled % itemHeight
                        val wrapped = (remainder + itemHeight) % itemHeight
                        wheelView.offset = wrapped.toInt()
                        val offsetValue = wheelView.offset.toFloat()
                        // Past half an item the wheel goes on to the next item, else it goes back.
                        if (offsetValue > itemHeight / 2.0f) {
                            wheelView.offset = (itemHeight - offsetValue).toInt()
                        } else {
                            wheelView.offset = -wheelView.offset
                        }
                        val offset = wheelView.offset
                        // Runs SmoothScrollTask every 10 ms with no initial delay; the handle is
                        // kept in future so a later 2000 message can cancel it first.
                        wheelView.future = wheelView.executor.scheduleWithFixedDelay(
                            SmoothScrollTask(wheelView, offset), 0, 10, TimeUnit.MILLISECONDS
                        )
                    }

                    3000 -> {
                        // No work for this message.
                    }
                }
            }
            5 -> {
                val router = target as MessageRouter
                router.onMessage(msg)
            }
        }
    }
}
