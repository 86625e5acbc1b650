package app.functions2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.WindowInsets
import android.widget.RelativeLayout
import async.ObservableFuture
import audio.DebugLogger
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Cj_2
import com.inmobi.media.Dk_2
import com.inmobi.media.I2_2
import com.inmobi.media.J5_2
import com.inmobi.media.Jj_2
import com.inmobi.media.S2_2
import com.inmobi.media.V1_2
import com.inmobi.media.W1_2
import com.inmobi.media.ci
import com.inmobi.media.eh_2
import com.inmobi.media.fh_2
import com.inmobi.media.gk_2
import com.inmobi.media.i3_2
import com.inmobi.media.l1_2
import com.inmobi.media.lj_2
import com.inmobi.media.xc_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import components.DeferredProvider
import components.DeferredSet
import app.tagged.TaggedDelegate
import errors.ErrorReporter
import execution.ExecutionHandler
import execution.TaskRunner
import functions.Callback
import functions.NoArgFunction
import futures.CancellationMarker
import messaging.IntentProcessor
import messaging.ResultProducer
import org.chromium.net.NetworkChangeNotifierAutoDetect
import org.chromium.net.ProxyChangeListener
import org.chromium.net.u_2
import perf.PerfPreferences
import providers.ValueProvider
import relay.MessageRelay
import results.ResultSink
import tasks.TaskId
import viewtracking.ViewEventProcessor
import viewtracking.ViewTrackingRegistry
import java.util.concurrent.Future

/**
 * A Runnable that performs one of several two-argument calls, selected by [kind],
 * using [target] and [arg].
 */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {

    /**
     * The logger is ignored and kind 26 is always chosen, so the delegate receives the name and
     * anything it throws is reported instead of rethrown.
     */
    constructor(logger: DebugLogger, delegate: TaggedDelegate, name: String) : this(26, delegate, name)

    /**
     * Each branch casts target and arg to the types its kind expects, so a mismatched pair throws
     * ClassCastException when run, not when constructed.
     */
    override fun run() {
        when (kind) {
            0 -> Dk_2.a(
                target as Dk_2,
                arg as InMobiAdRequestStatus
            )
            1 -> Dk_2.a(
                target as Dk_2,
                arg as V1_2
            )
            2 -> Dk_2.a(
                target as Dk_2,
                arg as AdMetaInfo
            )
            3 -> J5_2.a(
                target as Map<*, *>,
                arg as Context
            )
            4 -> J5_2.a(
                target as Int,
                arg as Context
            )
            5 -> J5_2.b(
                target as WindowInsets,
                arg as Context
            )
            6 -> Jj_2.a(
                target as Intent,
                arg as Context
            )
            7 -> W1_2.a(
                target as W1_2,
                arg as RelativeLayout
            )
            8 -> ci.d(
                target as ci,
                arg as String
            )
            9 -> fh_2.a(
                target as Callback,
                arg as eh_2
            )
            10 -> i3_2.a(
                target as S2_2,
                arg as i3_2
            )
            11 -> l1_2.a(
                target as l1_2,
                arg as gk_2
            )
            12 -> lj_2.a(
                target as Cj_2,
                arg as Bitmap
            )
            13 -> xc_2.a(
                target as I2_2,
                arg as xc_2
            )
            14 -> InMobiSdk.b(
                target as SdkInitializationListener,
                arg as String
            )
            15 -> NetworkChangeNotifierAutoDetect.a(
                target as NetworkChangeNotifierAutoDetect,
                arg as Runnable
            )
            16 -> ProxyChangeListener.a(
                target as ProxyChangeListener,
                arg as Intent
            )
            17 -> {
                val holder = target as u_2
                val intent = arg as Intent
                ProxyChangeListener.b(holder.a, ProxyChangeListener.d(intent))
            }
            18 -> (target as IntentProcessor).process(arg as Intent)
            19 -> {
                val producer = target as ResultProducer
                val completionSource = arg as TaskCompletionSource<Any?>
                // Only an Exception from the producer completes the source exceptionally; an Error
                // leaves run and the source stays unset.
                try {
                    completionSource.setResult(producer.produce())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            20 -> ResultSink.submit(
                target as ResultSink,
                arg as HashMap<*, *>
            )
            21 -> (target as ExecutionHandler).complete(arg as TaskId, false)
            22 -> {
                val runner = target as TaskRunner
                val future: Future<*> = arg as ObservableFuture<*>
                // Propagate a cancellation of the result to the running future.
                if (runner.resultFuture.value is CancellationMarker) {
                    // Passing true lets a future that has already started be interrupted.
                    future.cancel(true)
                }
            }
            23 -> MessageRelay.send(
                target as MessageRelay,
                arg as String
            )
            24 -> {
                val view = target as WriteStrokeView
                val action = arg as NoArgFunction
                view.strokeController.schedule(action)
            }
            25 -> {
                val perfPreferences = target as PerfPreferences
                val context = arg as Context?
                if (perfPreferences.sharedPreferences == null && context != null) {
                    // Preferences are opened at most once and only when a context is supplied; a
                    // null context leaves the field null. Mode 0 is Context.MODE_PRIVATE.
                    perfPreferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            26 -> {
                val delegate = target as TaggedDelegate
                val name = arg as String
                // Every Throwable, Errors included, is reported and swallowed, so nothing escapes
                // to the executing thread.
                try {
                    delegate.handle(name)
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                }
            }
            27 -> {
                val name = target as String
                val buttonText = arg as String
                val registered = ViewTrackingRegistry.entries
                ViewEventProcessor.processText(name, buttonText, FloatArray(0))
            }
            28 -> {
                val provider = target as DeferredProvider
                val valueProvider = arg as ValueProvider
                // provide may succeed only once; a second call throws before any state changes.
                if (provider.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared, and the delegate is set, under one lock, so a
                // concurrent caller sees either the pending handler or the delegate, never
                // neither.
                val handler = synchronized(provider) {
                    val current = provider.handler
                    provider.handler = null
                    provider.delegate = valueProvider
                    current
                }
                // The callback runs after the lock is released.
                handler.onProvided(valueProvider)
            }

            else -> {
                val set = target as DeferredSet
                val valueProvider = arg as ValueProvider
                // While values is null, providers are queued for later; once values exists, each
                // value is fetched immediately and added, all under the set's lock.
                synchronized(set) {
                    if (set.values == null) {
                        set.pendingProviders.add(valueProvider)
                    } else {
                        set.values.add(valueProvider.get())
                    }
                }
            }
        }
    }
}
