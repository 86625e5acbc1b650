package app.dispatch9

import app.command.PlatinumPronSentence
import app.platinum.pron.PlatinumPronEvent
import app.platinum.pron.PlatinumPronListUiState
import app.platinum.pron.PlatinumPronRowState
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import callbacks.ValueCallback2

/**
 * Listener id 13 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: handles a tap on a platinum pronunciation row (start event or reset of a scoring sentence). [target] is the PlatinumTouchpointPronListActivity. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class PlatinumPronRowTapCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val activity = target as PlatinumTouchpointPronListActivity
                val order = arg as Int
                val viewModel = activity.viewModel
                // The first row whose order matches is used. With no match, the tap is ignored.
                // The cast throws if uiState holds any other type.
                val row = (viewModel.uiState.value as PlatinumPronListUiState).rows.find { candidate -> candidate.order == order }
                row?.let {
                    when (it.state) {
                        PlatinumPronRowState.READY,
                        PlatinumPronRowState.REJECTED -> {
                            // Once isStarted is true, taps on READY or REJECTED rows send no
                            // further event from here. The flag is set before the send.
                            if (!viewModel.isStarted) {
                                viewModel.isStarted = true
                                viewModel.eventChannel.send(
                                    PlatinumPronEvent(
                                        sentenceKey = it.sentenceKey,
                                        order = it.order,
                                        score = it.score,
                                    )
                                )
                            }
                        }
                        PlatinumPronRowState.DISABLED,
                        PlatinumPronRowState.FAILED,
                        PlatinumPronRowState.WAITING_BACKEND -> Unit
                        // A row in SCORING hands its matching sentence to resetItems. When no item
                        // has that order, nothing happens.
                        PlatinumPronRowState.SCORING -> {
                            val item = viewModel.items.find { item -> (item as PlatinumPronSentence).order == order }
                            item?.let { sentence -> viewModel.resetItems(BindingHelpers.singletonList(sentence)) }
                        }
                    }
                }
                result = Unit
        return result
    }
}
