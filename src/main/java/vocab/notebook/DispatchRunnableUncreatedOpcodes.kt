package vocab.notebook

import actions.ActionHandler
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.Surface
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import app.adapter.IndexedCallback
import app.adapter.MultiTypeAdapter2
import app.chat.data.DelegatingHolder
import app.dispatch3.TransactionExecutor
import app.lanmelix.chat.LanmelixChatFragment
import app.tracking.Holder
import events.SessionEvent
import fonts.FontHolder
import http.CronetCallbackHolder
import http.HttpResult
import http.RequestObserver
import onboarding.DailyGoalTimeItem
import player.CallbackLock
import player.ChangeConfig
import player.PlayerEventBridge
import player.VideoSizeEvent
import playback.Selector
import playerevents.EventCollector
import playlist.MediaRequest
import playlist.PlaylistSource
import playlist.PlaylistTask
import playlistload.MediaEntry
import priority.SendPriority
import reports.QueueConfig
import sending.SendRuntime
import session.SessionCallback
import state.PlayerState
import surface.SurfaceListener
import surface.TextureSurfaceOwner
import video.TaskHolder
import video.TaskTarget
import video.VideoSizeListener
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.LanmelixAiChatActivity
import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomOutcomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message
import com.reyun.solar.engine.net.SeCallBack
import com.reyun.solar.engine.net.UrlConnectionLoader
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import org.chromium.net.impl.ProxyCallbackRequestImpl

/**
 * Moved from [DispatchRunnable] (vocab.notebook) opcodes 2-4, 6-23, 26 and the default branch: media playlist and cache tasks, font callbacks, session and video-size listeners, Cronet and URL loader callbacks, chat adapters, Room's TransactionExecutor step and media3's SimpleBasePlayer state update (kept together: most are library roles R8 merged in). Nothing in the tree creates them (creators pass opcodes 0, 1,
 * 5, 24, 25, 27 and 28); an earlier round had dropped them. The lines stand as they stood in the first commit, with the
 * fields they read as constructor parameters.
 */
class DispatchRunnableUncreatedOpcodes(
    private val opcode: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        when (opcode) {
            2 -> {
                val queue = target as QueueConfig
                val latch = payload as CountDownLatch
                try {
                    val context = queue.transport.context.withPriority(SendPriority.HIGHEST)
                    SendRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // a failed send must not keep the waiting thread blocked
                }
                // This runs after both the successful upload and the caught exception, so the
                // waiter is released either way.
                latch.countDown()
            }
            3 -> {
                val task = target as PlaylistTask
                val request = payload as MediaRequest
                val callbackRef = task.callbackRef
                val url = request.url
                ((callbackRef.target as PlaylistSource).tracker.entriesByUrl[url] as MediaEntry).refresh(true)
            }
            4 -> {
                val entry = target as MediaEntry
                val uri = payload as Uri
                // The flag is reset before load runs, so it is already false if load throws.
                entry.loadPending = false
                entry.load(uri)
            }
            6 -> (target as FontHolder)
                .onTypefaceReady((payload as Typeface))
            7 -> {
                val handler = target as ActionHandler
                val next = payload as DispatchRunnable
                // prepare runs outside the lock. Only the reset and the chained runnable run
                // together under guard.lock.
                handler.owner.prepare()
                val guard = handler.guard
                synchronized(guard.lock) {
                    guard.reset()
                    next.run()
                }
            }
            8 -> {
                val selector = target as Selector
                val holder = payload as DelegatingHolder
                selector.selection.set(selector.select(holder, selector.parameters, 0))
            }
            9 -> (target as Consumer<Any?>).accept(payload)
            10 -> (target as SessionCallback)
                .onSessionEvent((payload as SessionEvent))
            11 -> (target as Practice2ConversationActivity)
                .messagesAdapter.addToStart((payload as Message), true)
            12 -> CustomOutcomingTextViewHolder.applyPayload(
                (target as CustomOutcomingTextViewHolder.Payload),
                (payload as Message),
            )
            13 -> {
                val task = target as Runnable
                val executor = payload as TransactionExecutor
                try {
                    // finally reports the task as done even when it throws, and the exception
                    // still propagates.
                    task.run()
                } finally {
                    executor.onTaskDone()
                }
            }
            14 -> UrlConnectionLoader.a((target as UrlConnectionLoader), (payload as SeCallBack))
            15 -> {
                val observer = target as RequestObserver
                val result = payload as HttpResult
                try {
                    // Observer exceptions are logged and swallowed so they don't escape into the
                    // thread running this.
                    observer.onRequestFinished(result)
                } catch (e: Exception) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e)
                }
            }
            16 -> {
                val holder = target as CronetCallbackHolder
                val proxyCallbackRequestImpl = payload as ProxyCallbackRequestImpl
                holder.callback.onBeforeTunnelRequest(proxyCallbackRequestImpl)
            }
            17 -> (target as TaskHolder)
                .owner.sizeListener.onVideoSizeChanged((payload as VideoSize))
            18 -> (target as VideoSizeListener).onVideoSizeChanged((payload as VideoSize))
            19 -> {
                val holder = target as DelegatingHolder
                val changeConfig = payload as ChangeConfig
                Holder.replaceConfig(
                    (Util.castNonNull(holder.delegate as TaskTarget?) as PlayerEventBridge).player.configTarget,
                    changeConfig,
                )
            }
            20 -> {
                val holder = target as DelegatingHolder
                val size = payload as VideoSize
                val player = (Util.castNonNull(holder.delegate as TaskTarget?) as PlayerEventBridge).player
                // The size is stored before listeners are notified, so a listener that reads
                // player.videoSize sees the new value.
                player.videoSize = size
                player.eventListeners.sendEvent(25, VideoSizeEvent(size))
            }
            21 -> {
                val holder = target as DelegatingHolder
                val callbackLock = payload as CallbackLock
                // enters and leaves the monitor so earlier writes to the lock object are visible here
                synchronized(callbackLock) {}
                val collector = (Util.castNonNull(holder.delegate as TaskTarget?) as PlayerEventBridge)
                    .player.eventCollector as EventCollector
                val eventTime = collector.eventTimeFor(collector.periodTracker.current)
                collector.dispatch(eventTime, 1020, IndexedCallback(eventTime, callbackLock, 29))
            }
            22 -> {
                val activity = target as LanmelixAiChatActivity
                val conversationId = payload as String
                // Nothing happens if the fragment is absent or is of another type.
                val fragment = activity.supportFragmentManager.findFragmentById(2131363981)
                if (fragment is LanmelixChatFragment) {
                    fragment.chatViewModel().openConversation(conversationId)
                }
            }
            23 -> {
                val owner = target as TextureSurfaceOwner
                val surfaceTexture = payload as SurfaceTexture
                val oldTexture = owner.surfaceTexture
                val oldSurface = owner.surface
                // The new Surface is created and handed to every listener before the old texture
                // and surface are released. No listener is left holding a released surface.
                val newSurface = Surface(surfaceTexture)
                owner.surfaceTexture = surfaceTexture
                owner.surface = newSurface
                // CopyOnWriteArrayList iterates a snapshot, so listeners added or removed during
                // the loop cause no exception.
                for (listener in owner.listeners as CopyOnWriteArrayList<SurfaceListener>) {
                    (listener as PlayerEventBridge).player.setSurface(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            26 -> (target as MultiTypeAdapter2)
                .onItemClick((payload as DailyGoalTimeItem))
            else -> SimpleBasePlayer.d((target as SimpleBasePlayer), (payload as PlayerState))
        }
    }
}
