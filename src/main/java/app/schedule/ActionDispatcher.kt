package app.schedule

import app.debug.DetailSheet
import app.debug.EventDetailFragment
import app.debug3.DebugApiCall
import app.debug3.DebugEvent
import app.dispatch9.HistoryFragment
import app.dispatch9.LogFragment
import android.graphics.PointF
import app.fetch.TopicDetail
import belmeria.BelmeRiaTopicCardUi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import syrevel.Topic2
import vocab.notebook.ui.BelmeRiaFragment2
import androidx.core.os.bundleOf
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryBoardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashFieldView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView
import kotlin.math.min

/**
 * One callback type shared by many screens: [kind] selects the action and
 * [target] is the object the action works on.
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    // kinds 0 and 1 moved to app.schedule.SettingsThrottleEditCallbacks (nothing creates them).
    // kind 3 moved to app.schedule.CollectionElementToString (nothing creates it).
    // kinds 2, 4, 5 and 10-16 moved to app.schedule.NotebookScreenCallbacks (nothing creates them).
    // kind 6 moved to app.schedule.PluginInstallCallback (nothing creates it).
    // kinds 7 and 8 and the (onScore) constructor moved to app.schedule.SpeechScoreCallbacks (nothing creates them).
    // kind 9 moved to app.schedule.ThemePackClickCallback (nothing creates it).
    // kinds 18, 19 and 21-23 moved to app.schedule.OnboardingProfileThrottleHelpers (nothing creates them).

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            // kind 17: the topic list's card tap (BelmeRiaFragment2's adapter hands over the tapped card). Its
            // first-commit lines, written on another version's CardClick, catalog, navigation and TopicRoute, stand in
            // app.schedule.NotebookTopicOpenAction; here they read the tree's card, the loaded catalogue and the host's navigator.
            17 -> {
                val fragment = target as BelmeRiaFragment2
                val click = arg as BelmeRiaTopicCardUi
                val viewModel = fragment.viewModel
                val id = click.topicId
                val catalog = viewModel.lastData
                if (catalog != null) {
                    // An unknown id, or a null catalog, ends the tap without logging or
                    // navigating.
                    val topic = catalog.topics.filterIsInstance<Topic2>().firstOrNull { it.topicId == id } ?: return Unit
                    val topicId = topic.topicId
                    val percent = topic.progress.value
                    viewModel.analytics.tracker.logEvent(
                        "vnb_topic_open",
                        mapOf("topic_id" to topicId, "percent" to percent)
                    )
                    (fragment.activity as? BelmeRiaHostActivity)?.navigator?.navigateTo(TopicDetail(topicId, topic.name, null))
                    return Unit
                }
                return Unit
            }
            20 -> {
                val view = target as BelmeRiaWritingCanvasView
                val points = arg as List<PointF>
                val strokeView = view.binding.wrongStrokeView
                val clearRunnable = strokeView.clearRunnable
                // A pending clear from the previous stroke is cancelled before redrawing, so an
                // earlier timer can't wipe this stroke before its full 500 ms.
                strokeView.removeCallbacks(clearRunnable)
                val path = strokeView.path
                path.reset()
                val first = points.firstOrNull()
                if (first == null) {
                    // An empty list only redraws the cleared path and schedules no clear.
                    strokeView.invalidate()
                } else {
                    path.moveTo(first.x, first.y)
                    if (points.size == 1) {
                        // A single point becomes a zero-length segment, so the path still holds
                        // one drawable element.
                        path.lineTo(first.x, first.y)
                    } else {
                        for (point in points.drop(1)) {
                            path.lineTo(point.x, point.y)
                        }
                    }
                    val paint = strokeView.paint
                    val size = min(strokeView.width, strokeView.height)
                    // Stroke width scales with the 109-unit drawing grid.
                    paint.strokeWidth = size.coerceAtLeast(0) / 109.0f * 4.0f
                    strokeView.invalidate()
                    // The stroke clears itself 500 ms after it is drawn.
                    strokeView.postDelayed(clearRunnable, 500L)
                }
                return Unit
            }
            // kind 24: the banner's page change (onBannerIndexChanged is the view's onSlideSelected).
            24 -> {
                (target as HomeLearningBannerView).onSlideSelected(arg as Int)
                return Unit
            }
            // kinds 25 and 27: a plate or card tap (onItemClick is the conveyor's onPlatePicked, the slash field's onCardSlashed).
            25 -> {
                val view = target as BelmeRiaConveyorBeltView
                val id = arg as String
                // With no listener set, the tap is dropped.
                view.onPlatePicked?.invoke(id)
                return Unit
            }
            26 -> {
                val view = target as BelmeRiaMemoryBoardView
                val id = arg as String
                view.onCardClick?.invoke(id)
                return Unit
            }
            27 -> {
                val view = target as BelmeRiaSlashFieldView
                val id = arg as String
                view.onCardSlashed?.invoke(id)
                return Unit
            }
            28 -> {
                val fragment = target as LogFragment
                val call = arg as DebugApiCall
                val parentFragmentManager = fragment.parentFragmentManager
                // Once the parent manager has saved its state, the tap shows nothing.
                if (!parentFragmentManager.isStateSaved) {
                    val headers = call.requestHeaders.entries.joinToString("\n") { "${it.key}: ${it.value}" }
                    val dialog = DetailSheet()
                    dialog.arguments = bundleOf(
                        "url" to call.url,
                        "method" to call.method,
                        "code" to call.statusCode,
                        "dur" to call.durationMs,
                        "ts" to call.timestamp,
                        "error" to call.error,
                        "source" to call.source,
                        "req_headers" to headers,
                        "req_body" to (call.requestBody ?: ""),
                        "res_body" to (call.responseBody ?: "")
                    )
                    dialog.show(parentFragmentManager, "DebugApiDetail")
                }
                return Unit
            }
            else -> {
                // Every kind not listed above, including negative values, lands here and must
                // carry a HistoryFragment target.
                val fragment = target as HistoryFragment
                val event = arg as DebugEvent
                val parentFragmentManager = fragment.parentFragmentManager
                val params = event.params
                if (!parentFragmentManager.isStateSaved) {
                    // Keys and values come from the same map, so index i in "pkeys" pairs with
                    // index i in "pvalues"; null params gives two empty lists.
                    val keys = ArrayList(params?.keys?.toList() ?: emptyList())
                    val values = ArrayList(params?.values?.map { it.toString() } ?: emptyList())
                    val dialog = EventDetailFragment()
                    dialog.arguments = bundleOf(
                        "name" to event.name,
                        "ts" to event.timestamp,
                        "pkeys" to keys,
                        "pvalues" to values
                    )
                    dialog.show(parentFragmentManager, "DebugEventDetail")
                }
                return Unit
            }
        }
    }
}
