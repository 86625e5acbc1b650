package app.dispatch4

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import androidx.media3.common.util.Util
import app.adapter.MultiActionHandler
import app.broadcasts.BroadcastRecord
import app.callbacks.ComponentContract
import app.codec.BufferEnqueuer
import app.codec.QueueParams
import app.fensatix.CrashShieldHandler
import app.drm.DrmSession
import app.drm.DrmSessionRegistry
import app.localbroadcast.LocalBroadcaster
import app.localbroadcast.ReceiverRecord
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread
import com.belmevex.heyjapan.utils.helper.FuriganaUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Moved from [TypedMessageHandler] (app.dispatch4) kinds 0, 2, 3, 4, 6 and the default (message handlers of other roles, several of them library ones). Nothing in the tree creates these kinds (creators pass 1 and 5);
 * an earlier round had dropped them without a note. The lines stand as they stood in the first commit, with the fields they read
 * and the constructor that sets them.
 */
class TypedMessageHandlerUncreatedKinds : Handler {
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun handleMessage(msg: Message) {
        when(kind) {
            0 -> {
                val multiActionHandler = target as MultiActionHandler
                multiActionHandler.onMessage(msg)
            }
            2 -> {
                // A null payload is ignored.
                val data = msg.obj as ByteArray?
                if (data != null) {
                    val registry = target as DrmSessionRegistry
                    for (session in registry.sessions) {
                        session as DrmSession
                        session.checkThread()
                        // Session ids are compared by content, not by reference.
                        if (Arrays.equals(session.sessionId, data)) {
                            // Keys are requested only for message 2 on a session in state 4, but
                            // any matching session ends the scan.
                            if (msg.what == 2 && session.state == 4) {
                                Util.castNonNull(session.sessionId)
                                session.requestKeys(false)
                            }
                            return
                        }
                    }
                }
            }
            3 -> {
                val enqueuer = target as BufferEnqueuer
                // Set by both queue messages, so their QueueParams goes back to PARAMS_POOL
                // whether queueing succeeded or threw.
                var deleteAfterError: QueueParams? = null
                when (msg.what) {
                    1 -> {
                        val frameInfo = msg.obj as QueueParams
                        val index = frameInfo.index
                        val size = frameInfo.size
                        val presentationTimeUs = frameInfo.presentationTimeUs
                        val flags = frameInfo.flags
                        try {
                            enqueuer.codec.queueInputBuffer(
                                index,
                                0,
                                size,
                                presentationTimeUs,
                                flags
                            )
                        } catch (e: RuntimeException) {
                            val pending = enqueuer.pendingError
                            // Keeps only the first error: e is stored when the slot is empty, and
                            // the loop exits without overwriting once another error is present.
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {
                            }
                        }
                        deleteAfterError = frameInfo
                    }

                    2 -> {
                        val frameInfo = msg.obj as QueueParams
                        val index = frameInfo.index
                        val cryptoInfo = frameInfo.cryptoInfo
                        val presentationTimeUs = frameInfo.presentationTimeUs
                        val flags = frameInfo.flags
                        try {
                            // All secure queue calls are serialized through the shared
                            // SECURE_LOCK.
                            synchronized(BufferEnqueuer.SECURE_LOCK) {
                                enqueuer.codec.queueSecureInputBuffer(
                                    index,
                                    0,
                                    cryptoInfo,
                                    presentationTimeUs,
                                    flags
                                )
                            }
                        } catch (e2: RuntimeException) {
                            val pending = enqueuer.pendingError
                            while (!pending.compareAndSet(null, e2) && pending.get() == null) {
                            }
                        }
                        deleteAfterError = frameInfo
                    }

                    3 -> enqueuer.condition.open()
                    4 -> {
                        val bundle = msg.obj as Bundle
                        try {
                            enqueuer.codec.setParameters(bundle)
                        } catch (e3: RuntimeException) {
                            val pending = enqueuer.pendingError
                            while (!pending.compareAndSet(null, e3) && pending.get() == null) {
                            }
                        }
                    }

                    else -> {
                        val pending = enqueuer.pendingError
                        // An unknown what is recorded as an IllegalStateException whose message is
                        // the number, e.g. what 9 gives "9".
                        val error = IllegalStateException(msg.what.toString())
                        while (!pending.compareAndSet(null, error) && pending.get() == null) {
                        }
                    }
                }
                if (deleteAfterError != null) {
                    // PARAMS_POOL is shared across threads, so additions are synchronized on it.
                    synchronized(BufferEnqueuer.PARAMS_POOL) { BufferEnqueuer.PARAMS_POOL.add(deleteAfterError) }
                }
            }
            4 -> {
                if (msg.what == 1) {
                    val obj = msg.obj
                    val furiganaThread = target as FuriganaThread
                    if (obj != null) {
                        val cached = furiganaThread.cache[obj] as String?
                        if (cached != null) {
                            // Without '|', the text is tab-separated segments of space-separated
                            // fields. A segment "a b c" becomes "{a;c}"; one or two fields keep
                            // only the first; four or more add nothing.
                            val converted = if (cached.contains("|").not()) {
                                val stringBuilder = StringBuilder()
                                for (segment in cached.split("\t")) {
                                    val parts = Pattern.compile(" ").split(segment)
                                    if (parts.size <= 2) {
                                        stringBuilder.append(parts[0])
                                    } else if (parts.size == 3) {
                                        stringBuilder.append("{").append(parts[0]).append(";").append(parts[2])
                                        stringBuilder.append("}")
                                    }
                                }
                                stringBuilder.toString()
                            } else {
                                // Splits at the first '|' only, so the second part may contain
                                // further '|'. Text with no second part is passed to the
                                // superclass and nothing is posted.
                                val list = cached.split("\\|".toRegex(), 2).toTypedArray().toList()
                                if (list.isEmpty() || list.size < 2) {
                                    super.handleMessage(msg)
                                    return
                                }
                                val text = FuriganaUtils.toRubyHtml(list[0], list[1])
                                // Furigana is shown when the preference is unset.
                                if (AppPreferences.getInstance().prefs.getBoolean("showFurigana", true)) {
                                    FuriganaUtils.formatRuby(text)
                                } else {
                                    Html.fromHtml(
                                        Regex("/</?span[^>]*>/g")
                                            .replace(text, "")
                                            .replace("<ruby>", "")
                                            .replace("</ruby>", "")
                                            .replace(Regex("<rt>[\\w-]+</rt>"), "")
                                    ).toString()
                                }
                            }
                            // The result is posted to furiganaThread.handler, so the follow-up
                            // runs on that handler's thread.
                            furiganaThread.handler.post(AdjustTracker(furiganaThread, obj, cached, converted, 7))
                        }
                    }
                }
                super.handleMessage(msg)
                return
            }
            6 -> {
                // Once this handler is marked crashed, every later message is dropped.
                if (!CrashShieldHandler.isCrashed(this)) {
                    try {
                        val nativeAppCallAgentImpl = target as ComponentContract
                        // Messages other than the reply id are ignored.
                        if (msg.what == nativeAppCallAgentImpl.replyMessageId) {
                            val bundle = msg.data
                            // Any error type in the reply is reported as a null response.
                            if (bundle.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                nativeAppCallAgentImpl.onResponse(null)
                            } else {
                                nativeAppCallAgentImpl.onResponse(bundle)
                            }
                            // unbindService throws IllegalArgumentException when the connection is
                            // not bound; that case is ignored.
                            try {
                                nativeAppCallAgentImpl.context.unbindService(nativeAppCallAgentImpl)
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                    } catch (e: Throwable) {
                        // Passes this, matching the isCrashed check above, so later messages are
                        // skipped when the shield is enabled.
                        CrashShieldHandler.reportCrash(this, e)
                    }
                }
            }
            else -> {
                if (msg.what == 1) {
                    val localBroadcastManager = target as LocalBroadcaster
                    while (true) {
                        val size: Int
                        val records: Array<BroadcastRecord?>
                        // Pending broadcasts are copied and cleared under the receivers lock, and
                        // onReceive runs after the lock is released. The loop repeats until
                        // nothing is pending, so broadcasts queued during delivery are handled in
                        // the same message.
                        synchronized(localBroadcastManager.receivers) {
                            size = localBroadcastManager.pendingBroadcasts.size
                            if (size <= 0) {
                                // Returns without calling super.handleMessage.
                                return
                            }
                            records = arrayOfNulls(size)
                            localBroadcastManager.pendingBroadcasts.toArray(records)
                            localBroadcastManager.pendingBroadcasts.clear()
                        }
                        for (i in 0 until size) {
                            val broadcastRecord = records[i]!!
                            val receiverCount = (broadcastRecord.receivers as ArrayList<*>).size
                            for (j in 0 until receiverCount) {
                                val receiverRecord = (broadcastRecord.receivers as ArrayList<*>)[j] as ReceiverRecord
                                // Receivers marked dead are skipped.
                                if (!receiverRecord.dead) {
                                    receiverRecord.receiver.onReceive(localBroadcastManager.context, broadcastRecord.intent as Intent)
                                }
                            }
                        }
                    }
                }
                super.handleMessage(msg)
            }
        }
    }
}
