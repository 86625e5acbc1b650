package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import android.view.View
import android.view.ViewStub
import app.ui.binding.VocabScreenBinding
import belmeria.LoadState
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Kind 2 of the R8-merged VideoDetailObserver, moved here because nothing in the tree creates it (VideoDetailActivity creates kinds 0, 1, 3, 4, 6, 7 and 9): the detail load state shown through a VocabScreenBinding state stub (tertiaryView/quinaryView/secondaryView are not on that binding). The lines are as they stood there.
 */
class VideoDetailLoadStateObserver(
    @JvmField val activity: VideoDetailActivity,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (2) {
            2 -> {
                val a = activity
                val state = value as LoadState
                val b = a.binding
                b.optionOneView.visibility = if (state == LoadState.SUCCESS) View.VISIBLE else View.GONE
                if (state == LoadState.SUCCESS) {
                    // On success the stub is never inflated just to hide views; only an existing
                    // binding is touched.
                    val vsb = a.stateBinding
                    if (vsb != null) {
                        vsb.tertiaryView.visibility = View.GONE
                        vsb.quinaryView.visibility = View.GONE
                    }
                } else {
                    var vsb = a.stateBinding
                    // A ViewStub inflates only once, so its binding is cached and the
                    // secondaryView handler is attached only on that first inflation.
                    if (vsb == null) {
                        vsb = VocabScreenBinding.bindFrameLayout((b.viewStubView as ViewStub).inflate())
                        a.stateBinding = vsb
                        (vsb.secondaryView as TextButton).applyStyle(VideoDetailActionHandler(a, 2))
                    }
                    // The loading and error views never show together. Any other non-success state
                    // hides both.
                    vsb.tertiaryView.visibility = if (state == LoadState.LOADING) View.VISIBLE else View.GONE
                    vsb.quinaryView.visibility = if (state == LoadState.ERROR) View.VISIBLE else View.GONE
                }
                return Unit
            }
        }
        return Unit
    }
}
